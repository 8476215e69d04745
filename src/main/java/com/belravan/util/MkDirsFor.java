/*
 * Parses leading options, then for each remaining path argument creates any missing parent
 * directories. Existing paths are skipped, and the first directory-creation failure ends the run
 * with an exception.
 */
package com.belravan.util;

import java.io.File;
import java.io.IOException;

/** Creates the parent directories for each given file, if they don't already exist.  */
public class MkDirsFor
{
   private static final String CLASS_NAME = "MkDirsFor";


   // This class doesn't need to be instantiated.
   private MkDirsFor() {}


   private static void printUsage() {
      System.out.println("Usage: " + CLASS_NAME + " [-v] (file)*");
   }


   public static void main(String[] args) throws java.io.IOException {
      int argIndex = 0;
      boolean verbose = false;
      // Only leading arguments starting with "-" are read as options; the first other argument
      // ends option parsing.
      while (argIndex < args.length && args[argIndex].startsWith("-")) {
         if ("-v".equals(args[argIndex])) {
            verbose = true;
         }
         else {
            // Any option other than "-v" exits with status 1 before any directory is made.
            printUsage();
            System.exit(1);
         }
         ++argIndex;
      }

      for (int i = argIndex; i < args.length; ++i) {
         File file = new File(args[i]);
         if (file.exists()) {
            if (verbose) {
               System.out.println("'" + args[i] + "' already exists.");
            }
         }
         else {
            // For a bare name such as "out.txt" the parent is null.
            file = file.getParentFile();
            if (file != null) {
               if (!file.exists()) {
                  if (verbose) {
                     System.out.println("Creating parent dirs for '" + args[i] + "'...");
                  }
                  // If mkdirs fails, the exception skips all later arguments, but directories
                  // already made stay.
                  if (!file.mkdirs()) {
                     throw new IOException("Failed to create parent directories for '" + args[i] + "'");
                  }
               }
               else if (verbose) {
                  System.out.println("Parent dirs already exist for '" + args[i] + "'.");
               }
            }
            else if (verbose) {
               System.out.println("Error getting parent of '" + args[i] + "'!");
            }
         }
      }
   }
}
