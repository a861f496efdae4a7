/*
 * Tests the PDF paths. epubFromPdf runs the whole EPUB from PDF flow, including the external
 * pdf2htmlEX, on a three-page resource PDF. It answers the PDF chooser and then the cover chooser
 * the flow opens later, and checks the zipped book it writes. The second test writes an HTML file
 * by hand and presses the Create Pages item on the hidden frame's menu bar to check how the file
 * is split into pages.
 */
package weltevo;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weltevo.ChooserHelper.WORK;
import static weltevo.ChooserHelper.assertOnce;
import static weltevo.ChooserHelper.button;
import static weltevo.ChooserHelper.read;

public class PdfTest {

    @After
    public void tearDown() throws Exception {
        ChooserHelper.closeAll();
    }

    @Test
    public void epubFromPdf() throws Exception {
        File pdf = new File(WORK, "three-pages.pdf");
        // The resource is copied to a real file because the chooser needs a path on disk.
        Files.copy(getClass().getResourceAsStream("/three-pages.pdf"), pdf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        File epub = new File(WORK, "three-pages.epub");
        // Any earlier book is deleted so the checks below read only this run's output.
        epub.delete();
        File cover = ChooserHelper.image("pdf-cover.jpg", 30, 40);

        GraphicMenuFrame gm = ChooserHelper.start();
        ChooserHelper.type(gm, "Title:", "Three Pages");
        ChooserHelper.type(gm, "Author:", "Ann Author");
        CountDownLatch done = ChooserHelper.press(button(gm, "EPUB from PDF"));
        ChooserHelper.choose(pdf);
        // The second chooser, for the cover, opens only after pdf2htmlEX and the page copying have
        // run.
        ChooserHelper.choose(cover);
        ChooserHelper.finish(done);

        try (ZipInputStream in = new ZipInputStream(new FileInputStream(epub))) {
            ZipEntry first = in.getNextEntry();
            assertEquals("mimetype", first.getName());
            // The first zip entry must be mimetype, stored uncompressed, as the EPUB container
            // format requires.
            assertEquals(ZipEntry.STORED, first.getMethod());
        }
        try (ZipFile zip = new ZipFile(epub)) {
            String container = new String(zip.getInputStream(zip.getEntry("META-INF/container.xml")).readAllBytes());
            assertTrue(container.contains("full-path=\"EPUB/package.opf\""));
            String[] text = {"Alpha page one", "Bravo page two", "Charlie page three"};
            for (int i = 0; i < 3; i++) {
                String page = new String(zip.getInputStream(zip.getEntry("EPUB/page" + i + ".xhtml")).readAllBytes());
                for (int k = 0; k < 3; k++) {
                    // Each page must hold its own page's text and none of the others', so page1
                    // contains "Bravo page two" only.
                    assertEquals("page" + i + " " + text[k], i == k, page.contains(text[k]));
                }
            }
            assertArrayEquals(Files.readAllBytes(cover.toPath()), zip.getInputStream(zip.getEntry("EPUB/images/cover.jpg")).readAllBytes());
            String opf = new String(zip.getInputStream(zip.getEntry("EPUB/package.opf")).readAllBytes());
            assertTrue(opf.contains("<dc:title>Three Pages</dc:title>"));
            assertTrue(opf.contains(">Ann Author</dc:creator>"));
            String nav = new String(zip.getInputStream(zip.getEntry("EPUB/nav.xhtml")).readAllBytes());
            String toc = new String(zip.getInputStream(zip.getEntry("EPUB/toc.ncx")).readAllBytes());
            for (int i = 0; i < 3; i++) {
                // Each itemref must come after the one before it, and page0 must come after the
                // spine start, which fixes the spine order as page0, page1, page2.
                assertTrue(opf.indexOf("<itemref idref=\"page" + i + "\"/>") > opf.indexOf(i == 0 ? "<spine" : "<itemref idref=\"page" + (i - 1) + "\"/>"));
                assertTrue(nav.contains("href=\"page" + i + ".xhtml\""));
                assertTrue(toc.contains("src=\"page" + i + ".xhtml\""));
            }
            // cover.xhtml is read from the working folder's EPUB, not from inside the zip.
            assertTrue(read("EPUB/cover.xhtml").contains("<img src=\"images/cover.jpg\""));
            assertOnce(opf, "idref=\"cover\"");
            assertOnce(nav, "href=\"cover.xhtml\"");
            assertOnce(toc, "src=\"cover.xhtml\"");
        }
    }

    @Test
    public void createPagesSplitsOnePagePerMarker() throws Exception {
        GraphicMenuFrame gm = ChooserHelper.start();
        Files.write(new File(WORK, "split.html").toPath(), ("<head>\nhead line\n</head>\n<body>\nbefore\n"
                + "<div id=\"pf1\">\none\n</div>\n<div id=\"pf2\">\ntwo\n</div>\n"
                + "<div id=\"pf3\">\nthree\n</div>\n<div id=\"pf4\">\nfour\n</div>\nafter\n</body>\n").getBytes());
        // pdfFileName is set directly because no PDF is chosen here, and it names the split.html
        // written above.
        WelteVo.pdfFileName = "split";
        // The menu belongs to the hidden WelteVo frame, and button searches the JMenu's menu
        // components to reach the item.
        AbstractButton createPages = button(gm.parent.getJMenuBar(), "Create Pages");
        ChooserHelper.finish(ChooserHelper.press(createPages));

        String[] words = {"one", "two", "three", "four"};
        for (int i = 0; i < 4; i++) {
            String page = read("BuildDir/EPUB/page" + i + ".xhtml");
            for (int k = 0; k < 4; k++) {
                // Each word is matched on a line of its own, so page i holds only the ith div's
                // content.
                assertEquals("page" + i + " " + words[k], i == k, page.contains("\n" + words[k] + "\n"));
            }
            // Text before the first marker goes to page0 and text after the last marker to page3,
            // and the head never reaches a page.
            assertEquals(i == 0, page.contains("before"));
            assertEquals(i == 3, page.contains("after"));
            assertFalse(page.contains("head line"));
        }
        // Four markers give exactly four pages, page0 to page3.
        assertFalse(new File(WORK, "BuildDir/EPUB/page4.xhtml").exists());
    }
}
