/*
 * A modal Swing dialog that loads one JPG or PNG into a scrolled label and writes a resized copy
 * of it. Open reads the chosen file into the image field, shows it and puts its width into the
 * width field. Save parses that field, asks for a target file, then scales the held image to that
 * width with the height kept in proportion. Save depends on an earlier Open: with no image held it
 * returns without asking for a file. The static frame owns both file choosers.
 */
package weltevo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Edits a JPG or PNG. Open loads and shows it; Save writes it scaled to the width typed in, the
 * height kept in proportion, as PNG when the chosen name ends in png and as JPEG otherwise.
 */
public class EditGraphic extends JDialog {

    /**
     * Parent of the file choosers. The caller sets it before it shows the dialog.
     */
    static JFrame frame;

    /**
     * The last image that Open read, null until then. Save never clears it, so one Open can feed
     * several saves at different widths.
     */
    BufferedImage image;

    /**
     * With modal true, setVisible(true) on this dialog does not return until the dialog is closed.
     */
    public EditGraphic(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {

        jButton1 = new JButton();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jButton2 = new JButton();
        jScrollPane1 = new JScrollPane();
        jLabel2 = new JLabel();

        // Closing disposes the dialog. GraphicMenuFrame builds a new one for each press, so no
        // image carries over from one opening to the next.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Edit JPG/PNG");

        jButton1.setText("Open");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel1.setLabelFor(jTextField1);
        jLabel1.setText("Width:");

        jButton2.setText("Save");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // The image label sits inside the scroll pane, so an image larger than the 400 by 300
        // viewport can be scrolled instead of being cut off.
        jScrollPane1.setViewportView(jLabel2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButton2)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jLabel1)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Cancelling the chooser leaves the image, the shown icon and the width field as they were.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        JFileChooser j = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("JPG/PNG ", "jpg", "jpeg", "png");
        j.setFileFilter(filter);
        j.setDialogTitle("Open JPG/PNG");
        int returnVal = j.showOpenDialog(frame);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                image = ImageIO.read(j.getSelectedFile());
                jLabel2.setIcon(new ImageIcon(image));
                // Seeding the field with the current width means a Save without an edit writes an
                // unscaled copy. For example, a 40 by 20 image saved at width 40 keeps height 20.
                jTextField1.setText(Integer.toString(image.getWidth()));
                System.out.println("EditGraphic opened " + j.getSelectedFile().getAbsolutePath() + "--w=" + image.getWidth() + "--h=" + image.getHeight());
            } catch (IOException ex) {
                // A failed read is only logged, and the image from any earlier Open stays in
                // place.
                System.out.println("IOException ex=" + ex.getMessage());
            }
        }
    }

    /**
     * The steps run in a fixed order: the width check, then the image check, then the chooser. An
     * invalid width therefore never opens a chooser, which is what EditGraphicTest relies on.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        // Starting at 0 sends unparsable text to the same check as zero and negative numbers.
        int width = 0;
        try {
            width = Integer.parseInt(jTextField1.getText().trim());
        } catch (NumberFormatException ex) {
            System.out.println("EditGraphic width ex=" + ex.getMessage());
        }
        // "abc" leaves width at 0 and "-5" parses to -5. Both end here with a message and no file
        // written.
        if (width <= 0) {
            JOptionPane.showMessageDialog(this, "The width must be a positive whole number.");
            return;
        }
        // Without an image the method returns silently, after the width has been accepted.
        if (image == null) {
            return;
        }
        JFileChooser j = new JFileChooser();
        j.setDialogTitle("Save JPG/PNG");
        int returnVal = j.showSaveDialog(frame);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File out = j.getSelectedFile();
        // The test is case sensitive and needs no dot: "a.PNG" is written as JPEG, while a name
        // such as "mypng" is written as PNG.
        boolean is_png = out.getName().endsWith("png");
        // The height is h times width divided by w, computed in double and rounded. A 40 by 20
        // image at width 10 gives 20*10/40 = 5, and a 90 by 60 image at width 30 gives 20. The
        // floor of 1 keeps a very wide image from giving 0: a 1000 by 1 image at width 100 gives
        // 0.1, which rounds to 0 and becomes 1. BufferedImage rejects a zero height.
        int height = Math.max(1, (int) Math.round((double) image.getHeight() * width / image.getWidth()));
        // JPEG has no alpha, so its pixels are drawn over white
        BufferedImage scaled = new BufferedImage(width, height, is_png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        // Bilinear interpolation blends neighbouring source pixels while the image is scaled.
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Transparent source pixels are filled with white for JPEG. PNG gets no background colour,
        // so the ARGB target keeps the alpha.
        g.drawImage(image, 0, 0, width, height, is_png ? null : Color.WHITE, null);
        // The graphics context is released before the image is written.
        g.dispose();
        try {
            ImageIO.write(scaled, is_png ? "png" : "jpg", out);
            System.out.println("EditGraphic saved " + out.getAbsolutePath() + "--w=" + width + "--h=" + height);
        } catch (IOException ex) {
            // A write failure is only logged. No message reaches the user.
            System.out.println("IOException ex=" + ex.getMessage());
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    /**
     * Shows the opened image at full size inside jScrollPane1.
     */
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Holds the width text that Save parses; Open fills it with the loaded image's width.
     */
    private javax.swing.JTextField jTextField1;
    // End of variables declaration
}
