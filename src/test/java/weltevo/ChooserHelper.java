package weltevo;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Drives the running program as a user does: starts it, presses its buttons and answers the file
 * choosers that they open.
 */
class ChooserHelper {

    /**
     * The same user.dir the program uses, so files the tests write are the ones it reads.
     */
    static final File WORK = new File(System.getProperty("user.dir"));

    /** Starts the program as main does and returns the window that the user sees. */
    static GraphicMenuFrame start() throws Exception {
        // Disposes windows left by an earlier test, so waitFor cannot find a stale frame.
        closeAll();
        // The WelteVo frame is built on the event thread and kept hidden, as main does; waitFor
        // then polls for the visible window.
        EventQueue.invokeAndWait(() -> new WelteVo().setVisible(false));
        return waitFor(GraphicMenuFrame.class);
    }

    static void closeAll() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** Waits for a showing window that is, or holds, a component of this type. */
    static <T extends Component> T waitFor(Class<T> type) throws Exception {
        // Polls every 100 ms for up to 30 s. fail throws, so the return null is never reached.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            AtomicReference<T> found = new AtomicReference<>();
            // Windows are read on the event thread; only the first showing match is kept.
            EventQueue.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && found.get() == null) {
                        found.set(find(w, type));
                    }
                }
            });
            if (found.get() != null) {
                return found.get();
            }
            Thread.sleep(100);
        }
        fail("no showing " + type.getSimpleName());
        return null;
    }

    /**
     * Depth-first, c itself included; returns the first match.
     */
    static <T extends Component> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static AbstractButton button(Container c, String text) {
        // A JMenu keeps its items in a popup, not in getComponents, so menus are searched through
        // getMenuComponents.
        for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Types text into the field that the label with this text is for. */
    static void type(Container c, String label, String text) throws Exception {
        // Every label with this text gets it. The cast fails if the label is for anything but a
        // JTextField.
        EventQueue.invokeAndWait(() -> {
            for (JLabel l : labels(c, new ArrayList<>())) {
                if (label.equals(l.getText())) {
                    ((JTextField) l.getLabelFor()).setText(text);
                }
            }
        });
    }

    static List<JLabel> labels(Container c, List<JLabel> all) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                all.add((JLabel) child);
            } else if (child instanceof Container) {
                // Children of a JLabel are not searched.
                labels((Container) child, all);
            }
        }
        return all;
    }

    /** Clicks the button on the event thread; the latch opens when its action has returned. */
    static CountDownLatch press(AbstractButton b) {
        CountDownLatch done = new CountDownLatch(1);
        // invokeLater, not invokeAndWait: the action may open a modal chooser, and the test thread
        // must stay free to answer it.
        EventQueue.invokeLater(() -> {
            b.doClick();
            done.countDown();
        });
        return done;
    }

    static void finish(CountDownLatch done) throws Exception {
        assertTrue("the action did not end", done.await(60, TimeUnit.SECONDS));
    }

    static void cancel() throws Exception {
        choose(null);
    }

    /** Waits for the showing file chooser, sets the file and approves it; null cancels it. */
    static void choose(File file) throws Exception {
        JFileChooser chooser = waitFor(JFileChooser.class);
        EventQueue.invokeAndWait(() -> {
            if (file == null) {
                chooser.cancelSelection();
            } else {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
        // Waits until the chooser is gone, so the next waitFor cannot find this same one.
        while (chooser.isShowing()) {
            Thread.sleep(50);
        }
    }

    /** The text of a file under the working folder. */
    static String read(String path) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(new File(WORK, path).toPath()), "UTF-8");
    }

    /** Asserts that part stands in text once, no more. */
    static void assertOnce(String text, String part) {
        // indexOf equals lastIndexOf only for at most one match; the first test adds at least one.
        assertTrue(part, text.indexOf(part) >= 0 && text.indexOf(part) == text.lastIndexOf(part));
    }

    /** Writes a w x h image in the format that the name's extension gives. */
    static File image(String name, int w, int h) throws Exception {
        File f = new File(WORK, name);
        // TYPE_INT_RGB has no alpha, so the jpg writer accepts it as well as the png one.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 0xff0000);
        // The format is the text after the last dot: front.png gives png.
        ImageIO.write(img, name.substring(name.lastIndexOf('.') + 1), f);
        return f;
    }
}
