/*
 * End-to-end tests that press Book and MCQ on a freshly started program, answer the cover chooser
 * and then read the files written under the working folder. Book output is read from EPUB and
 * myBooks, and MCQ output from BuildDir/EPUB. Each test starts its own program, and tearDown
 * disposes every window so that the next test's waitFor cannot pick up a stale frame.
 */
package weltevo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weltevo.ChooserHelper.WORK;
import static weltevo.ChooserHelper.assertOnce;
import static weltevo.ChooserHelper.button;
import static weltevo.ChooserHelper.read;

public class BookMcqTest {

    @After
    public void tearDown() throws Exception {
        // Disposing all windows also closes any chooser or dialog that a failed test left open.
        ChooserHelper.closeAll();
    }

    @Test
    public void bookWithPngCover() throws Exception {
        // A 20 by 30 PNG in the working folder, so the copied cover can be compared byte for byte.
        File cover = ChooserHelper.image("front.png", 20, 30);
        GraphicMenuFrame gm = ChooserHelper.start();
        ChooserHelper.type(gm, "Title:", "My Book");
        ChooserHelper.type(gm, "Author:", "Bo Writer");
        // The pages are written in the order 3, 0, 2, 1, so the order checks below cannot pass
        // merely because files were created in sequence.
        for (int i : new int[] {3, 0, 2, 1}) {
            Files.write(new File(WORK, "EPUB/page" + i + ".xhtml").toPath(), "<html/>".getBytes());
        }
        // press queues the click on the event thread and returns at once, which leaves this thread
        // free to answer the chooser that the action opens. The latch opens only when the action
        // returns.
        CountDownLatch done = ChooserHelper.press(button(gm, "Book"));
        ChooserHelper.choose(cover);
        ChooserHelper.finish(done);

        assertTrue(read("EPUB/cover.xhtml").contains("<img src=\"images/front.png\""));
        assertArrayEquals(Files.readAllBytes(cover.toPath()), Files.readAllBytes(new File(WORK, "EPUB/images/front.png").toPath()));
        String opf = read("EPUB/package.opf");
        assertTrue(opf.contains("<dc:title>My Book</dc:title>"));
        assertTrue(opf.contains(">Bo Writer</dc:creator>"));
        assertTrue(opf.contains("<item href=\"images/front.png\" id=\"cover-img\" media-type=\"image/png\" />"));
        // The cover must appear in the spine exactly once, not a second time as one of the pages.
        assertOnce(opf, "idref=\"cover\"");
        String nav = read("EPUB/nav.xhtml");
        assertTrue(nav.contains("<title>My Book</title>"));
        assertOnce(nav, "href=\"cover.xhtml\"");
        // the pages come in the spine and in nav in their order, whatever listFiles gives
        for (int i = 1; i < 4; i++) {
            assertTrue(opf.indexOf("idref=\"page" + i + "\"") > opf.indexOf("idref=\"page" + (i - 1) + "\""));
            assertTrue(nav.indexOf("href=\"page" + i + ".xhtml\"") > nav.indexOf("href=\"page" + (i - 1) + ".xhtml\""));
        }
        // The Book toc.ncx is read from myBooks, not from EPUB.
        assertTrue(read("myBooks/toc.ncx").contains("<meta name=\"My Book\""));
    }

    @Test
    public void mcqWithJpgCover() throws Exception {
        File cover = ChooserHelper.image("mcq-cover.jpg", 20, 30);
        GraphicMenuFrame gm = ChooserHelper.start();
        ChooserHelper.type(gm, "Title:", "Quiz One");
        // Only MCQs.xhtml is prepared in BuildDir/EPUB, which drives the assertions below that
        // nothing for Solutions is written.
        Files.write(new File(WORK, "BuildDir/EPUB/MCQs.xhtml").toPath(), "<html/>".getBytes());
        CountDownLatch done = ChooserHelper.press(button(gm, "MCQ"));
        ChooserHelper.choose(cover);
        ChooserHelper.finish(done);

        // The MCQ cover is copied under the fixed name cover.jpg beside the pages, not under
        // images/ and not under the source name mcq-cover.jpg.
        assertTrue(read("BuildDir/EPUB/cover.xhtml").contains("<img src=\"cover.jpg\""));
        assertArrayEquals(Files.readAllBytes(cover.toPath()), Files.readAllBytes(new File(WORK, "BuildDir/EPUB/cover.jpg").toPath()));
        String opf = read("BuildDir/EPUB/package.opf");
        assertTrue(opf.contains("<dc:title>Quiz One</dc:title>"));
        assertTrue(opf.contains("<item href=\"cover.jpg\" id=\"cover-img\""));
        // only the MCQs page is there: its item and itemref are written, none for Solutions
        assertTrue(opf.contains("<item id=\"MCQs\"  href=\"MCQs.xhtml\""));
        assertTrue(opf.contains("<itemref idref=\"MCQs\"/>"));
        assertFalse(opf.contains("Solutions"));
        assertTrue(read("BuildDir/EPUB/nav.xhtml").contains("<title>Quiz One</title>"));
        assertTrue(read("BuildDir/EPUB/toc.ncx").contains("<text>Quiz One</text>"));
    }

    @Test
    public void mcqGoesOnWhenTheCoverIsCancelled() throws Exception {
        GraphicMenuFrame gm = ChooserHelper.start();
        ChooserHelper.type(gm, "Title:", "Quiz Two");
        CountDownLatch done = ChooserHelper.press(button(gm, "MCQ"));
        // Cancel answers the cover chooser. The latch must still open and the other files must
        // still be written.
        ChooserHelper.cancel();
        ChooserHelper.finish(done);

        assertFalse(read("BuildDir/EPUB/cover.xhtml").contains(".jpg"));
        assertTrue(read("BuildDir/EPUB/package.opf").contains("<dc:title>Quiz Two</dc:title>"));
        assertTrue(read("BuildDir/EPUB/nav.xhtml").contains("<title>Quiz Two</title>"));
        assertTrue(read("BuildDir/EPUB/toc.ncx").contains("<text>Quiz Two</text>"));
    }
}
