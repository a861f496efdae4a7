/*
 * Tests EditGraphic through the main window's Edit JPG/PNG button: Open a generated image, type a
 * width, Save to a chosen file, then check the saved file's format and size with an ImageIO
 * reader. The second test checks that a width that is not a positive number brings up a message
 * and no save chooser.
 */
package weltevo;

import java.awt.EventQueue;
import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static weltevo.ChooserHelper.WORK;
import static weltevo.ChooserHelper.button;

public class EditGraphicTest {

    @After
    public void tearDown() throws Exception {
        ChooserHelper.closeAll();
    }

    /**
     * The latch from press is not awaited, because the modal dialog keeps that action running
     * until tearDown disposes it.
     */
    EditGraphic open() throws Exception {
        GraphicMenuFrame gm = ChooserHelper.start();
        ChooserHelper.press(button(gm, "Edit JPG/PNG"));
        return ChooserHelper.waitFor(EditGraphic.class);
    }

    void resize(EditGraphic eg, File in, String width, File out) throws Exception {
        ChooserHelper.finish(pressAndChoose(eg, "Open", in));
        ChooserHelper.type(eg, "Width:", width);
        ChooserHelper.finish(pressAndChoose(eg, "Save", out));
    }

    /**
     * The chooser opens inside the action, so the latch is returned for the caller to await after
     * choose has answered it.
     */
    CountDownLatch pressAndChoose(EditGraphic eg, String text, File f) throws Exception {
        CountDownLatch done = ChooserHelper.press(button(eg, text));
        ChooserHelper.choose(f);
        return done;
    }

    /**
     * Reads the format name and the first image's size from the file's reader.
     */
    static void assertImage(File f, String format, int w, int h) throws Exception {
        try (ImageInputStream in = ImageIO.createImageInputStream(f)) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            assertEquals(format, reader.getFormatName().toLowerCase());
            assertEquals(w, reader.getWidth(0));
            assertEquals(h, reader.getHeight(0));
        }
    }

    @Test
    public void savesTheImageScaledToTheWidth() throws Exception {
        EditGraphic eg = open();
        File png = ChooserHelper.image("edit-in.png", 40, 20);
        File jpg = ChooserHelper.image("edit-in.jpg", 90, 60);
        File outJpg = new File(WORK, "edit-out.jpg");
        File outPng = new File(WORK, "edit-out.png");
        outJpg.delete();
        outPng.delete();

        // A 40 by 20 PNG saved at width 10 to a .jpg name: the height is 20*10/40 = 5, written as
        // JPEG.
        resize(eg, png, "10", outJpg);
        assertImage(outJpg, "jpeg", 10, 5);
        // The same dialog reopens a 90 by 60 JPEG and saves it at width 30 to a .png name: the
        // height is 60*30/90 = 20.
        resize(eg, jpg, "30", outPng);
        assertImage(outPng, "png", 30, 20);
    }

    @Test
    public void aWidthThatIsNoPositiveNumberWritesNothing() throws Exception {
        EditGraphic eg = open();
        ChooserHelper.finish(pressAndChoose(eg, "Open", ChooserHelper.image("edit-in.png", 40, 20)));
        for (String width : new String[]{"abc", "0"}) {
            ChooserHelper.type(eg, "Width:", width);
            CountDownLatch done = ChooserHelper.press(button(eg, "Save"));
            JOptionPane message = ChooserHelper.waitFor(JOptionPane.class);
            // Setting the value closes the message dialog, which lets the Save action return.
            EventQueue.invokeAndWait(() -> message.setValue(JOptionPane.OK_OPTION));
            // with no chooser to answer, the action ends only if Save opened none
            ChooserHelper.finish(done);
        }
    }
}
