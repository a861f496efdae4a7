/*
 * Tests the start-up done by ChooserHelper.start against the working folder WORK: it must leave a
 * fresh book counter, an epub skeleton in both the top tree and BuildDir, per-book storage folders
 * and a visible menu frame. The static book count carries over between starts, so the second test
 * resets it itself.
 */
package weltevo;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weltevo.ChooserHelper.WORK;
import static weltevo.ChooserHelper.read;

public class StartTest {

    @After
    public void tearDown() throws Exception {
        // Closing every window here lets the next test's start begin with none open.
        ChooserHelper.closeAll();
    }

    @Test
    public void startPreparesTheFolderAndShowsTheMenu() throws Exception {
        // With no nums.txt, start must create one holding "0".
        new File(WORK, "nums.txt").delete();
        // A stale file is planted so the test can show the EPUB tree is emptied, not merged.
        new File(WORK, "EPUB/stale.xhtml").getParentFile().mkdirs();
        Files.write(new File(WORK, "EPUB/stale.xhtml").toPath(), "old".getBytes());
        GraphicMenuFrame gm = ChooserHelper.start();
        assertTrue(gm.isShowing());
        assertFalse(gm.parent.isVisible());
        assertEquals(JFrame.EXIT_ON_CLOSE, gm.getDefaultCloseOperation());

        assertEquals("0", read("nums.txt"));
        assertFalse(new File(WORK, "EPUB/stale.xhtml").exists());
        for (String tree : new String[]{"", "BuildDir/"}) {
            assertEquals("application/epub+zip", read(tree + "mimetype"));
            assertTrue(read(tree + "META-INF/container.xml").contains("full-path=\"EPUB/package.opf\""));
            assertTrue(new File(WORK, tree + "EPUB/css/epub.css").length() > 0);
            assertTrue(new File(WORK, tree + "EPUB/css/nav.css").length() > 0);
            for (String dir : new String[]{"images", "audio", "video"}) {
                assertTrue(tree + dir, new File(WORK, tree + "EPUB/" + dir).isDirectory());
            }
        }
        for (String dir : new String[]{"stored_audio", "stored_css", "stored_images", "stored_video"}) {
            assertTrue(new File(WORK, "myBooks/" + dir).isDirectory());
        }
        assertTrue(new File(WORK, "epubcheck/epubcheck-4.2.6").isDirectory());
        // A backslash in a neighbour's name means a Windows-style path was written as one flat
        // file beside WORK.
        for (String name : WORK.getParentFile().list()) {
            assertFalse("written outside the folder: " + name, name.contains("\\"));
        }
    }

    @Test
    public void numsTxtGivesTheBookCount() throws Exception {
        // A counter of 2 should give number_of_books 2 and folders suffixed 2 under myBooks2.
        Files.write(new File(WORK, "nums.txt").toPath(), "2".getBytes());
        ChooserHelper.start();
        assertEquals(2, WelteVo.number_of_books);
        for (String dir : new String[]{"stored_audio2", "stored_css2", "stored_images2", "stored_video2"}) {
            assertTrue(new File(WORK, "myBooks2/" + dir).isDirectory());
        }

        ChooserHelper.closeAll();
        // Resetting from 2 makes the expected 0 for the unparseable "two" meaningful.
        WelteVo.number_of_books = 0;
        Files.write(new File(WORK, "nums.txt").toPath(), "two".getBytes());
        ChooserHelper.start();
        assertEquals(0, WelteVo.number_of_books);
    }
}
