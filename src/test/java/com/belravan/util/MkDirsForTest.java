/*
 * Runs the MkDirsFor tool as a separate Java process in a fresh temporary folder, then checks its
 * merged output, its exit code and which directories exist. Each run call sets status, so a test
 * reads status only after run returns.
 */
package com.belravan.util;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MkDirsForTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Exit code of the most recent run call.
    */
   private int status;


   // Runs the program as a user does, in tmp, and returns what it prints on stdout and stderr.
   private String run(String... args) throws Exception {
      List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
            "-cp", new File("target/classes").getAbsolutePath(), "com.belravan.util.MkDirsFor"));
      command.addAll(Arrays.asList(args));
      Process process = new ProcessBuilder(command).directory(tmp.getRoot()).redirectErrorStream(true).start();
      // Reading all output before waitFor keeps a child that fills its pipe from stalling.
      String output = new String(process.getInputStream().readAllBytes());
      status = process.waitFor();
      return output;
   }


   @Test
   public void createsParentsOfEachFile() throws Exception {
      // The path starting with a dash is expected to be taken as a file, not an option.
      assertEquals("", run("a/b/c/x.txt", "d/y.txt", "-n/z.txt"));
      assertEquals(0, status);
      for (String dir : new String[] {"a/b/c", "d", "-n"}) {
         assertTrue(dir, new File(tmp.getRoot(), dir).isDirectory());
      }
      assertFalse(new File(tmp.getRoot(), "a/b/c/x.txt").exists());
   }


   @Test
   public void verboseReportsEachFile() throws Exception {
      tmp.newFile("e.txt");
      // n.txt has no directory part, which the tool is expected to report as an error.
      assertEquals("Creating parent dirs for 'p/q.txt'...\nParent dirs already exist for 'p/r.txt'.\n"
            + "'e.txt' already exists.\nError getting parent of 'n.txt'!\n",
            run("-v", "p/q.txt", "p/r.txt", "e.txt", "n.txt"));
   }


   @Test
   public void otherOptionPrintsUsage() throws Exception {
      assertEquals("Usage: MkDirsFor [-v] (file)*\n", run("-x", "a/b.txt"));
      // No directory for a/b.txt may appear, so the bad option must stop the run before any file
      // is handled.
      assertEquals(1, status);
      assertFalse(new File(tmp.getRoot(), "a").exists());
   }


   @Test
   public void failureStopsTheRun() throws Exception {
      // Because f is a plain file, creating f/x must fail, and later/z.txt must then never be
      // handled.
      tmp.newFile("f");
      String output = run("f/x/y.txt", "later/z.txt");
      assertNotEquals(0, status);
      assertTrue(output, output.contains("Failed to create parent directories for 'f/x/y.txt'"));
      assertFalse(new File(tmp.getRoot(), "later").exists());
   }
}
