/*
 * Builds EPUB packages from files on disk behind a Swing frame that main leaves hidden. The
 * frame's constructor clears and recreates the working folders, then opens a GraphicMenuFrame. Two
 * parallel trees are used: EPUB and META-INF under the working directory for the PDF and book
 * flows, and the same layout under BuildDir for the cover and MCQ flows. Generator methods write
 * mimetype, container.xml, CSS, cover, nav.xhtml, package.opf and toc.ncx, taking metadata and
 * media names from the static fields. Generators that scan EPUB list whatever files exist when
 * they run, so pages and the cover must be written first.
 */
package weltevo;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * All build data sits in static fields, so any instance and the static methods such as
 * createMCQOPF and copyFile see the same values. Startup code and menu handlers call the
 * generators directly on the event thread, because main creates the frame through invokeLater.
 */
public class WelteVo extends JFrame {

    /**
     * Folder that createEPubFolders makes, with any missing parents, when it does not exist. It is
     * built from the working directory, so it moves with it.
     */
    String epub_check_Path = System.getProperty("user.dir") + File.separator + "epubcheck" + File.separator + "epubcheck-4.2.6";

    /**
     * Absolute path of the cover image for the book flow. The file name is taken from the part
     * after the last separator.
     */
    static String full_path_to_cover_image = "";

    /**
     * Metadata for the book and PDF flows: createOPF_PDF_EPUB and createOPF_Book read every Dublin
     * Core value from it. The MCQ flow, the nav titles and toc.ncx use authorData instead.
     */
    static AuthorData book_data = new AuthorData();

    static ArrayList<String> book_pages=new ArrayList<>();
    
    /**
     * File names relative to EPUB/images. The OPF writers list each one in the manifest with an id
     * taken from its position: images0, images1 and so on. createMCQOPF marks all of them as JPEG,
     * while createOPF_Book picks JPEG or PNG from the suffix and skips any other suffix.
     */
    static ArrayList<String> album_jpegs = new ArrayList<>();

    /**
     * Audio file names under EPUB/audio. Every OPF writer lists each one as audio/mpeg with id
     * audiosN, where N is its index in this list.
     */
    static ArrayList<String> album_audios = new ArrayList<>();

    /**
     * Video file names under EPUB/video. Every OPF writer lists each one as video/mp4 with id
     * videosN, where N is its index, so the same name added twice still gets two distinct ids.
     */
    static ArrayList<String> album_videos = new ArrayList<>();
    
    static String temType = "";

    /**
     * Runs the whole PDF flow in the working directory. It writes mimetype and container.xml,
     * copies a chosen cover to EPUB/images/cover.jpg, and writes cover.xhtml and nav.xhtml. It
     * then calls createOPF_PDF_EPUB and createTOCPdfEBook, and finally runs zip twice to produce
     * pdfFileName.epub. Page files must already sit in EPUB, because nav, OPF and toc each list
     * the folder as it is at their step. Write failures are printed and the following steps still
     * run.
     */
    public void createEPubFromPdf() {
        try {
            // create mime type
            String path = System.getProperty("user.dir") + File.separatorChar + "mimetype";
            File file = new File(path);
            // META-INF has to exist before container.xml is created in it below. An existing
            // folder is kept as it is.
            String path3 = System.getProperty("user.dir") + File.separatorChar + "META-INF";
            File file3 = new File(path3);
            if (!file3.exists()) {
                file3.mkdir();
            }
            FileWriter myWriter = new FileWriter(file);
            // The mimetype file must hold exactly this text with no trailing newline, so a plain
            // write is used and no line separator is added.
            myWriter.write("application/epub+zip");
            myWriter.close();
            System.out.println("Successfully createdMimeType");
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
        /*make the container-----------*/
        String dest = System.getProperty("user.dir") + File.separatorChar + "META-INF";
        System.out.println("79 creating file meta-inf" + dest);
        // createFile only makes sure an empty container.xml exists. The FileWriter below replaces
        // it with the full content.
        createFile("container.xml", dest);
        ArrayList<String> content = new ArrayList<String>();
        content.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + System.lineSeparator());
        content.add("<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">" + System.lineSeparator());
        // The rootfile path is relative to the package root. It points at EPUB/package.opf, which
        // createOPF_PDF_EPUB writes later in this method.
        content.add("<rootfiles>" + System.lineSeparator() + "<rootfile full-path=\"EPUB/package.opf\" media-type=\"application/oebps-package+xml\"/>");
        content.add(System.lineSeparator() + "</rootfiles>" + System.lineSeparator() + "</container>");
        //write the container
        File file = new File(dest + File.separator + "container.xml");
        System.out.println("file =." + file.getAbsolutePath() + "--name=" + file.getName());
        try {
            // The pieces are written back to back, so each one carries its own line separator
            // wherever the XML needs a break.
            FileWriter myWriter = new FileWriter(file);
            for (int i = 0; i < content.size(); i++) {
                String next = content.get(i);
                myWriter.write(next);
            }
            myWriter.close();
        } catch (Exception ex) {
            System.out.println("98888888888888 Exception ." + ex.getMessage());
        }

        System.out.println("pb 89 selected :project fm  addCoverImage");
        JFileChooser j = new JFileChooser();
        // FILES_AND_DIRECTORIES lets a folder be approved as well. A folder cannot be opened as an
        // input stream, so the copy then fails inside copyFile and its exception is printed there.
        j.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        // The filter shows only .jpg files besides folders. Whatever the source is called, the
        // copy always lands under the name cover.jpg.
        FileNameExtensionFilter filter = new FileNameExtensionFilter("JPG ", "jpg");
        j.setFileFilter(filter);
        j.setDialogTitle("Add Cover Image EPubFromPdf");
        String coverImage = "";
        String fullName = "";
        // The chosen image is copied to EPUB/images/cover.jpg, where cover.xhtml and package.opf
        // point. If the dialog is cancelled, nothing is copied.
        int returnVal = j.showDialog(this, "OK");
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File sel = j.getSelectedFile();
            coverImage = j.getName(sel);
            fullName = sel.getAbsolutePath();
            System.out.println("You chose to open this file: " + fullName + "--short=" + coverImage);
            copyFile(fullName, System.getProperty("user.dir") + File.separator + "EPUB" + File.separator + "images" + File.separator + "cover.jpg");
        }
        // The same list is reused for cover.xhtml. It is cleared first so that none of the
        // container markup is carried over into the page.
        content.clear();
        content.add("<!DOCTYPE html>");
        content.add(System.lineSeparator());
        content.add("<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:xml=\"http://www.w3.org/XML/1998/namespace\"" + "    xmlns:epub=\"http://www.idpf.org/2007/ops\"  "
                + " xml:lang=\"en\">");
        content.add(System.lineSeparator());
        content.add("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />");
        content.add(System.lineSeparator());
        content.add("<style>.fit-picture {  width: 250px; }</style>");
        content.add(System.lineSeparator());
        content.add("<head>");
        content.add(System.lineSeparator());
        // This name is both the page title and the file name EPUB/cover.xhtml, which nav.xhtml and
        // toc.ncx both point to as their first entry.
        String name = "cover";
        content.add("\t <title>" + name + "</title>");
        content.add(System.lineSeparator());
        content.add("<link rel=\"stylesheet\" type=\"text/css\" href=\"css/epub.css\" />");
        content.add(System.lineSeparator());
        content.add("</head>");
        content.add(System.lineSeparator());
        content.add("<body>");
        content.add(System.lineSeparator());
        // The src is relative to cover.xhtml, so images/cover.jpg resolves to the file copied into
        // EPUB/images above.
        content.add("<img src=\"");
        content.add("images/cover.jpg");
        content.add("\"  alt=\"Cover Image\" title=\"Cover Image\" />");
        content.add(System.lineSeparator());
        content.add("</body>");
        content.add(System.lineSeparator());
        content.add("</html>");
        content.add(System.lineSeparator());
        content.add("");
        File file2 = null;
        try {
            String path = System.getProperty("user.dir") + File.separatorChar + "EPUB" + File.separatorChar + name + ".xhtml";
            file2 = new File(path);
            FileWriter myWriter = new FileWriter(file2);
            for (int i = 0; i < content.size(); i++) {
                String next = content.get(i);
                myWriter.write(next);
            }
            myWriter.close();
            System.out.println("384 Successfully wrote to the file ." + name + "--path=" + path);
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
        ArrayList<String> navcontent = new ArrayList<>();
        // The folder is listed after cover.xhtml is written, so it holds the pages plus
        // cover.xhtml, which the filter below leaves out. Subfolders such as images and css fail
        // isFile and are skipped.
        String dest_dir = System.getProperty("user.dir") + "//EPUB";
        File dest_file = new File(dest_dir);
        ArrayList<String> files = new ArrayList<>();
        // listFiles returns null when EPUB does not exist, and sorting null would throw. The
        // folder is therefore required to exist from startup.
        File[] all = dest_file.listFiles();
        // listFiles has no set order everywhere; sorted by name, the pages keep their order
        java.util.Arrays.sort(all);
        for (int i = 0; i < all.length; i++) {
            if (all[i].isFile()) {
                // package, toc and nav files, and cover.xhtml, which has the fixed first entry, are
                // left out of the nav list. Every other file in EPUB gets its own entry.
                if (!all[i].getName().trim().startsWith("package")
                        && !all[i].getName().trim().startsWith("toc")
                        && !all[i].getName().trim().startsWith("nav")
                        && !all[i].getName().trim().equals("cover.xhtml")) {
                    files.add(all[i].getName());
                }
            }
        }
        // nav.xhtml starts with the fixed cover link, followed by one ordered entry per remaining
        // file in name order. For example, page0.xhtml and page1.xhtml give links labelled page0
        // and page1.
        String path = dest_dir + "//nav.xhtml";
        navcontent.add("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!DOCTYPE html>  ");
        navcontent.add("<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\" xml:lang=\"en\"\n\tlang=\"en\">");
        navcontent.add("<head >\n\t\t<title>" + authorData.title + "</title>\n<link href=\"css/epub.css\" rel=\"stylesheet\" type=\"text/css\"/>\t\n</head>   ");
        navcontent.add("\n\t<body>\n\t <nav epub:type=\"toc\" id=\"toc\">\n \t\t <h1>Table of contents</h1>\n\t\t  <ol>\n");
        navcontent.add("\t\t\t<li>\n\t\t\t<a href=\"cover.xhtml\"> cover.jpg</a>\n\t\t\t</li>\n");// Cover Image
        for (int k = 0; k < files.size(); k++) {
            // Dropping the last 6 characters removes .xhtml, so every file left in EPUB is taken
            // to end with that extension.
            String file_nx = files.get(k).substring(0, files.get(k).length() - 6);
            navcontent.add("\t\t\t<li>\n\t\t\t<a href=\"" + files.get(k) + "\">" + file_nx + "</a>\n\t\t\t</li>\n");
        }
        navcontent.add(" \t\t</ol>\n\t</nav>\n\t</body>\n</html>");
        try {
            File file3 = new File(path);
            FileWriter myWriter = new FileWriter(file3);
            for (int i = 0; i < navcontent.size(); i++) {
                myWriter.append(navcontent.get(i));
            }
            myWriter.close();
            System.out.println("396 Successfully wrote to the file ." + file.getName());
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
        // The OPF and toc are written after nav.xhtml, so all three see the same finished set of
        // pages. createOPF_PDF_EPUB also drops names containing opf, toc or nav, so the files
        // written so far are not listed as pages.
        createOPF_PDF_EPUB();
        createTOCPdfEBook();

        String currentDirectory = System.getProperty("user.dir");;
        String zip_cmd = "cd \"" + currentDirectory + "\" && dir ";
        System.out.println("105 clicked zippit  zip_cmd=" + zip_cmd + "--cd=" + currentDirectory);
        try {
            // first create the zip holding only the uncompressed mimetype
            ProcessBuilder builder = new ProcessBuilder("zip", pdfFileName + ".epub", "-DX0", "mimetype");
            // Running in the working directory makes the relative names mimetype and the .epub
            // output resolve there.
            builder.directory(new File(currentDirectory));
            // Merging stderr into stdout lets one reader drain all output. The loop then reads
            // until zip closes its output.
            builder.redirectErrorStream(true);
            try {

                Process process = builder.start(); // this should create a zip with Mimetype

                // Reading to the end keeps zip from stalling on a full output pipe, and it means
                // this step has finished before the second zip run starts.
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while (true) {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    System.out.println(line);
                }

            } catch (java.io.IOException ex) {
                System.out.println("IOException ex=" + ex.getMessage());
            }
        } catch (Exception ee) {
            System.out.println("1288 Exception ex=" + ee.getMessage());
        }
        // append on the other items
        try {
            // -r adds META-INF and EPUB with their subfolders, -D skips directory entries and -9
            // uses the strongest compression. The .epub already exists, so zip appends these
            // entries after mimetype. No directory is set, so zip runs in the process's own
            // working directory.
            ProcessBuilder builder = new ProcessBuilder("zip", pdfFileName + ".epub", "-rDX9", "META-INF", "EPUB");
            builder.redirectErrorStream(true);
            try {

                Process process = builder.start();

                // Each line of zip output is echoed with a prefix, so the list of added entries
                // shows on the console.
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while (true) {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    System.out.println("285 zip line" + line);
                }

            } catch (java.io.IOException ex) {
                System.out.println("IOException ex=" + ex.getMessage());
            }
        } catch (Exception ee) {
            System.out.println("1288 Exception ex=" + ee.getMessage());
        }

    }

    /**
     * The menus are built before addStart runs. addStart does the file system setup and then opens
     * the GraphicMenuFrame.
     */
    public WelteVo() {
        initComponents();
        addStart();
    }

    /**
     * Startup sequence: reads the book count from nums.txt, clears BuildDir and EPUB, writes
     * BuildDir/mimetype, builds both folder trees, makes the numbered book folders and writes
     * BuildDir/META-INF/container.xml. It then opens the menu frame. The order matters.
     * createMimeType needs BuildDir, which EraseBuildDir leaves in place or creates. addContainer
     * needs the BuildDir/META-INF folder that createEPubFolders makes just before it.
     */
    void addStart() {
        System.out.println("selected :radio5 " + temType);
        System.out.println("WelteVo  addStart " + number_of_books);
        // read nums.txt
        String dir = System.getProperty("user.dir");
        File file = new File(dir + "//nums.txt");
        System.out.println("opening nums.txt ");
        // if the file doesn't exist, then create nums.txt and write 0 to it
        if (!file.exists()) {
            try {
                FileWriter myWriter = new FileWriter(dir + "//nums.txt");
                myWriter.write("0");
                myWriter.close();
                System.out.println("Successfully wrote 0 to nums file.");
            } catch (IOException e) {
                System.out.println("An error occurred.");
                System.out.println("exception  = " + e.getMessage());
            }
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String mine;
            // Every line is parsed and the last one wins. A line that is not a whole number
            // throws, the catch prints it, and number_of_books keeps the value from the earlier
            // lines. For example, a file holding just 3 sets the count to 3.
            while ((mine = br.readLine()) != null) {
                number_of_books = Integer.parseInt(mine);
                System.out.println("71 WelteVo=" + mine + "--n=" + number_of_books);
            }
            br.close();
        } catch (Exception ex) {
            System.out.println("Exception ex " + ex.getMessage());
        }
        // Clearing first means files from an earlier run are gone before the generators that scan
        // EPUB list it again.
        EraseBuildDir();
        createMimeType();
        createEPubFolders();
        createEPUBFolders();
        // Only the folder set for this one number is made. For example, a count of 3 creates
        // myBooks3 with stored_audio3 and its siblings, and a count of zero skips the call.
        if (number_of_books > 0) {
            createBookFolders(number_of_books);
        }
        addContainer();
        // The new frame gets this instance through its parent field before it is made visible.
        GraphicMenuFrame gm = new GraphicMenuFrame();
        gm.parent=this;
        gm.setVisible(true);

    }

    // -------------- ePUb Section------------------------ 
    /**
     * creates the EPUB/images folder in the user directory if it is missing
     *
     */
    public boolean createEPUBFolders() {
        String user = System.getProperty("user.dir");
        // true comes back only when images is newly made here. If it already exists, as it does
        // after createEPubFolders, the result is false. mkdir makes one level only, so EPUB itself
        // must already exist.
        boolean ret = false;
        File images = new File(user + "//EPUB", "images");
        if (!images.exists()) {
            ret = images.mkdir();
        }
        return ret;

    }

    /**
     * creates the myBooks folder for book number num together with its stored
     * audio, css, images and video folders
     *
     */
    public boolean createBookFolders(int num) {
        // Each folder is made only when missing, so repeated calls leave existing content in
        // place. true is returned whether or not any folder was made.
        String user = System.getProperty("user.dir");
        // The number appears at both levels, as myBooksN and stored_audioN inside it, so books
        // with different numbers never share folders.
        File myBooks = new File(user + "//myBooks" + Integer.toString(num));
        if (!myBooks.exists()) {
            myBooks.mkdir();
        }
        File stored_audio = new File(myBooks, "stored_audio" + Integer.toString(num));
        if (!stored_audio.exists()) {
            stored_audio.mkdir();
        }
        File stored_css = new File(myBooks, "stored_css" + Integer.toString(num));
        if (!stored_css.exists()) {
            stored_css.mkdir();
        }
        File stored_images = new File(myBooks, "stored_images" + Integer.toString(num));
        if (!stored_images.exists()) {
            stored_images.mkdir();
        }
        File stored_video = new File(myBooks, "stored_video" + Integer.toString(num));
        if (!stored_video.exists()) {
            stored_video.mkdir();
        }
        return true;
    }

    /**
     * Writes cover.xhtml for the book flow into the working directory's EPUB folder, pointing at
     * images/ plus the file name taken from full_path_to_cover_image. createOPF_Book copies that
     * same image into EPUB/images under the same name, so the page, the file and the manifest
     * entry match. The title element holds the fixed text cover, not the book title.
     */
    public void addCoverImageBook() {
        // use EPUB images folder
        System.out.println("374 ETC entered createOPF_Book full_path_to_cover_image=" + full_path_to_cover_image);
        // Takes the file name after the last separator. With no separator, lastIndexOf gives -1,
        // so the whole string is used. For example, "C:\\pics\\front.jpg" gives "front.jpg".
        int last_slash_pos = full_path_to_cover_image.lastIndexOf(File.separator);
        String image_name = full_path_to_cover_image.substring(last_slash_pos + 1, full_path_to_cover_image.length());
        System.out.println("378 etc  image_name=" + image_name);
        ArrayList<String> content = new ArrayList<String>();
        content.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        content.add(System.lineSeparator());
        content.add("<!DOCTYPE html>");
        content.add(System.lineSeparator());
        content.add("<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\" lang=\"en\" xml:lang=\"en\">");
        content.add(System.lineSeparator());
        content.add("<head>");
        content.add(System.lineSeparator());
        String name = book_data.title;
        content.add("\t <title>cover</title>");
        content.add(System.lineSeparator());
        content.add("<link rel=\"stylesheet\" type=\"text/css\" href=\"css/epub.css\" />");
        content.add(System.lineSeparator());
        content.add("</head>");
        content.add(System.lineSeparator());
        content.add("<body>\n");
        // The src uses only the file name, so the image must sit directly in EPUB/images and not
        // in a subfolder.
        content.add("<img src=\"images/" + image_name + "\" alt=\"Cover Image\" title=\"Cover Image\" />\n");
        content.add("</body>\n");
        content.add("</html>");
        content.add("");
        System.out.println("createXHTMLFile name=" + name + "--c1=" + content.size());
        try {
            String currentDirectory = System.getProperty("user.dir");
            // Any earlier cover.xhtml is overwritten, so the last chosen cover wins.
            String path = currentDirectory + "//EPUB/cover.xhtml";
            File file = new File(path);
            FileWriter myWriter = new FileWriter(file);
            for (int i = 0; i < content.size(); i++) {
                String next = content.get(i);
                myWriter.write(next);
            }
            myWriter.close();
            System.out.println("384 Successfully wrote to the file cover.");
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
    }

    /**
     * choose the cover image from files, write cover.xhtml and copy the image
     * into BuildDir/EPUB
     *
     */
    public void addCoverImage() {
        System.out.println("pb 89 selected :project fm  addCoverImage");
        // The dialog opens over this frame and blocks until the user approves or cancels.
        JFileChooser j = new JFileChooser();
        j.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        FileNameExtensionFilter filter = new FileNameExtensionFilter("JPG ", "jpg");
        j.setFileFilter(filter);
        j.setDialogTitle("Add Cover Image");
        String coverImage = "";
        String fullName = "";
        // The second argument is the text of the approve button. Only APPROVE_OPTION changes the
        // names used below.
        int returnVal = j.showDialog(this, "OK");
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File sel = j.getSelectedFile();
            coverImage = j.getName(sel);
            fullName = sel.getAbsolutePath();
            System.out.println("You chose to open this file: " + fullName + "--short=" + coverImage);
            // createMCQOPF lists the cover as cover.jpg beside cover.xhtml, so it is copied under
            // that name.
            coverImage = "cover.jpg";
        }
        ArrayList<String> content = new ArrayList<String>();
        content.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        content.add(System.lineSeparator());
        content.add("<!DOCTYPE html>");
        content.add(System.lineSeparator());
        content.add("<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\" lang=\"en\" xml:lang=\"en\">");
        content.add(System.lineSeparator());
        content.add("<head>");
        content.add(System.lineSeparator());
        // This flow titles the page with authorData.title, unlike addCoverImageBook, which uses a
        // fixed title.
        String name = authorData.title;
        content.add("\t <title>" + name + "</title>");
        content.add(System.lineSeparator());
        content.add("<link rel=\"stylesheet\" type=\"text/css\" href=\"css/epub.css\" />");
        content.add(System.lineSeparator());
        content.add("</head>");
        content.add(System.lineSeparator());
        content.add("<body>");
        content.add(System.lineSeparator());
        // The bare src cover.jpg resolves next to cover.xhtml. That is why the image is copied
        // straight into BuildDir/EPUB rather than into its images folder.
        content.add("<img src=\"");
        content.add(coverImage);
        content.add("\"  alt=\"Cover Image\" title=\"Cover Image\" />");
        content.add(System.lineSeparator());
        content.add("</body>");
        content.add(System.lineSeparator());
        content.add("</html>");
        content.add(System.lineSeparator());
        content.add("");
        // createXHTMLFile writes this as BuildDir/EPUB/cover.xhtml, the file that createMCQOPF
        // lists with id cover and puts first in the spine.
        createXHTMLFile("cover", content);
        // The path is built from coverImage, so after an approved choice it is
        // BuildDir/EPUB/cover.jpg.
        String path = builddirPath + File.separatorChar + "EPUB" + File.separatorChar + coverImage;
        System.out.println("pb 132 copy to= " + path);
        File file = new File(path);
        // These permission calls act only on a file that already exists, such as a cover.jpg from
        // an earlier choice. copyFile then overwrites it.
        file.setReadable(true);
        file.setWritable(true);
        file.setExecutable(true);
        copyFile(fullName, path);
    }    // -------------- End add cover ePUb--------------------------

    /**
     * Empties BuildDir and the working directory's EPUB folder but keeps the folders themselves,
     * or creates either one when it is missing. Only EPUB is cleared under the working directory.
     * META-INF and mimetype there are left, and createEPubFolders rewrites them later at startup.
     */
    void EraseBuildDir() {

        String currentDirectory = System.getProperty("user.dir");;
        String path = currentDirectory + File.separator + "BuildDir";
        File builddir = new File(path);
        // Only the contents are removed. BuildDir itself stays, so createMimeType and the later
        // writers have a folder to write into.
        if (builddir.exists()) {
            deleteDirectory(builddir);
            System.out.println("1047 builddir at  " + builddir.getAbsolutePath());
        } else {
            builddir.mkdir();
        }
        System.out.println("1049 leave EraseBuildDirt  " + builddir.getAbsolutePath());
        // The working directory's EPUB is handled the same way, so pages, covers and package files
        // from an earlier run are gone before the generators list the folder.
        String path2 = currentDirectory + File.separator + "EPUB";
        File builddir2 = new File(path2);
        if (builddir2.exists()) {
            deleteDirectory(builddir2);
            System.out.println("1047 builddir2 at  " + builddir2.getAbsolutePath());
        } else {
            builddir2.mkdir();
        }

    }

    /**
     * Deletes everything below file, depth first and children before their folder, because
     * File.delete cannot remove a non-empty directory. file must be an existing directory, since
     * listFiles returns null for anything else. Entries whose name contains buildPub) are kept,
     * and any folder above such an entry also stays, because its delete then returns false.
     */
    public static void deleteDirectory(File file) {

        for (File subfile : file.listFiles()) {
            if (!subfile.getName().contains("buildPub)")) {
                if (subfile.isDirectory()) {
                    deleteDirectory(subfile);
                }
                subfile.delete();
            }
        }
    }

    /**
     * Writes the same container.xml as addContainer, but under the working directory's META-INF.
     * That folder must already exist; createEPubFolders makes it before calling this.
     */
    public void addContainerUser() {
        /*make the container-----------*/
        String user = System.getProperty("user.dir");
        String dest = user + File.separatorChar + "META-INF";
        System.out.println("creating file " + dest);
        createFile("container.xml", dest);
        ArrayList<String> content = new ArrayList<>();
        content.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + System.lineSeparator());
        content.add("<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">" + System.lineSeparator());
        content.add("<rootfiles>" + System.lineSeparator() + "<rootfile full-path=\"EPUB/package.opf\" media-type=\"application/oebps-package+xml\"/>");
        content.add(System.lineSeparator() + "</rootfiles>" + System.lineSeparator() + "</container>");
        //write the container
        File file = new File(dest + File.separator + "container.xml");
        System.out.println("file =." + file.getAbsolutePath() + "--name=" + file.getName());
        try {
            FileWriter myWriter = new FileWriter(file);
            for (int i = 0; i < content.size(); i++) {
                String next = content.get(i);
                myWriter.write(next);
            }
            myWriter.close();
        } catch (Exception ex) {
            System.out.println("Exception ." + ex.getMessage());
        }
    }

    /**
     * Writes container.xml into BuildDir/META-INF. Its rootfile entry EPUB/package.opf matches
     * where createMCQOPF writes the package. If the folder is missing, both createFile and the
     * writer fail, and each prints its error.
     */
    public void addContainer() {
        /*make the container-----------*/
        String dest = builddirPath + File.separatorChar + "META-INF";
        System.out.println("creating file " + dest);
        createFile("container.xml", dest);
        ArrayList<String> content = new ArrayList<>();
        content.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + System.lineSeparator());
        content.add("<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">" + System.lineSeparator());
        content.add("<rootfiles>" + System.lineSeparator() + "<rootfile full-path=\"EPUB/package.opf\" media-type=\"application/oebps-package+xml\"/>");
        content.add(System.lineSeparator() + "</rootfiles>" + System.lineSeparator() + "</container>");
        //write the container
        File file = new File(dest + File.separator + "container.xml");
        System.out.println("file =." + file.getAbsolutePath() + "--name=" + file.getName());
        try {
            FileWriter myWriter = new FileWriter(file);
            for (int i = 0; i < content.size(); i++) {
                String next = content.get(i);
                myWriter.write(next);
            }
            myWriter.close();
        } catch (Exception ex) {
            System.out.println("Exception ." + ex.getMessage());
        }
    }

    /**
     * true when anything named BuildDir exists in the working directory. Only exists is checked,
     * so a plain file with that name also counts.
     */
    public boolean checkBuildDirExists() {
        String currentDirectory = System.getProperty("user.dir");;
        String path = currentDirectory + File.separator + "BuildDir";
        File builddir = new File(path);
        boolean ret = false;
        if (builddir.exists()) {
            ret = true;

        }
        return ret;
    }

    /**
     * creates the empty file name in dirName if it does not exist yet
     *
     */
    public boolean createFile(String name, String dirName) {
        System.out.println("createFile " + name);
        boolean ret = false;
        // dirName must exist, because createNewFile does not make parent folders and throws an
        // IOException if they are missing.
        File fileToCreate = new File(dirName + File.separatorChar + name);
        try {
            // createNewFile returns false for an existing file and leaves it untouched. Either way
            // the result becomes true, so only an IOException gives false.
            if (fileToCreate.createNewFile()) {
                System.out.println("Created File " + fileToCreate.getAbsolutePath());
            }
            ret = true;
        } catch (IOException ioe) {
            System.out.println("Error while Creating File in Java" + ioe);
        }

        return ret;
    }

    /**
     * Builds the working-directory tree: PDF_EPUB, myBooks with its stored folders, META-INF, and
     * EPUB with css, images, audio and video. It writes that tree's CSS, container.xml and
     * mimetype. Then, only if BuildDir exists, it builds the same EPUB tree there with its CSS.
     * The result comes from the last mkdir in the BuildDir part, so it is true only when BuildDir
     * exists and its EPUB/video folder was newly made.
     */
    public boolean createEPubFolders() {
        String user = System.getProperty("user.dir");
        boolean ret2 = false;
        File pdf_epub = new File(user, "PDF_EPUB");
        // mkdir returns false for a folder that already exists, so the message appears only when
        // the folder is first created.
        ret2 = pdf_epub.mkdir();
        if (ret2) {
            System.out.println("PDF_EPUB  dircectry created");
        }
        File myBooks = new File(user + "//myBooks");
        if (!myBooks.exists()) {
            myBooks.mkdir();
        }
        File stored_audio = new File(myBooks, "stored_audio");
        if (!stored_audio.exists()) {
            stored_audio.mkdir();
        }
        File stored_css = new File(myBooks, "stored_css");
        if (!stored_css.exists()) {
            stored_css.mkdir();
        }
        File stored_images = new File(myBooks, "stored_images");
        if (!stored_images.exists()) {
            stored_images.mkdir();
        }
        File stored_video = new File(myBooks, "stored_video");
        if (!stored_video.exists()) {
            stored_video.mkdir();
        }

        boolean ret1 = false;
        File meta1 = new File(user, "META-INF");
        // ret1 is overwritten by each mkdir, so each print reports only the step just before it.
        ret1 = meta1.mkdir();
        File epub1 = new File(user, "EPUB");
        ret1 = epub1.mkdir();
        if (ret1) {
            System.out.println("EPUB dircectry created in user");
        }
        File css1 = new File(epub1, "css");
        ret1 = css1.mkdir();
        if (ret1) {
            System.out.println("cssdircectry created in user epub");
        }
        // These writers need EPUB/css and META-INF from the steps above, because FileWriter does
        // not create folders. mimetype goes straight into the working directory.
        writeepubCssUser();
        writeNavCssUser();
        addContainerUser();
        createMimeTypeUser();
        // These hold the files that the OPF writers reference through the relative paths images/,
        // audio/ and video/.
        File images1 = new File(epub1, "images");
        ret1 = images1.mkdir();
        if (ret1) {
            System.out.println("110111 images dircectry created in user epub");

        }
        File audios1 = new File(epub1, "audio");
        ret1 = audios1.mkdir();
        if (ret1) {
            System.out.println("86666 audios  dircectry created in user epub");

        }
        File videos1 = new File(epub1, "video");
        ret1 = videos1.mkdir();
        if (ret1) {
            System.out.println("87000 video dircectry created in user epub");
        }
        // mkdirs also creates any missing parent folders of the epubcheck path.
        File epubcheck1 = new File(epub_check_Path);
        if (!epubcheck1.exists()) {
            if (epubcheck1.mkdirs()) {
                System.out.println("pb 212 epubcheck all created");
            }
        }

        // The whole BuildDir part is skipped when BuildDir is missing. During startup
        // EraseBuildDir runs first, so the folder is normally present when this is reached.
        File builddir = new File(builddirPath);
        boolean ret = false;
        if (builddir.exists()) {
            File meta = new File(builddir, "META-INF");
            ret = meta.mkdir();
            File epub = new File(builddir, "EPUB");
            ret = epub.mkdir();
            if (ret) {
                System.out.println("EPUB dircectry created");
            }
            File css = new File(epub, "css");
            ret = css.mkdir();
            if (ret) {
                System.out.println("cssdircectry created");
            }
            // The BuildDir stylesheets are written only here, after their css folder has been
            // made.
            writeepubCss();
            writeNavCss();

            File images = new File(epub, "images");
            ret = images.mkdir();
            if (ret) {
                System.out.println("110111 images dircectry created");

            }
            File audios = new File(epub, "audio");
            ret = audios.mkdir();
            if (ret) {
                System.out.println("86666 audios  dircectry created");

            }
            File videos = new File(epub, "video");
            ret = videos.mkdir();
            if (ret) {
                System.out.println("87000 images dircectry created");
            }
            File epubcheck = new File(epub_check_Path);
            if (!epubcheck.exists()) {
                if (epubcheck.mkdirs()) {
                    System.out.println("pb 212 epubcheck all created");
                }

            }
        }

        return ret;
    }

    /**
     * Copies src to dst in chunks and replaces any existing dst, because append is false. The
     * folder of dst must exist; otherwise opening the output throws, and the IOException is
     * printed.
     */
    public static boolean copyFile(String src, String dst) {
        System.out.println("129 copyFile dst=" + dst + "---src=" + src);

        boolean ret = false;
        {
            try {
                FileInputStream input = new FileInputStream(src);
                BufferedInputStream in = new BufferedInputStream(input);
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(dst, false));
                // A fixed 8192-byte buffer keeps memory use the same for small covers and large
                // videos.
                byte[] buffer = new byte[8192];
                int bytesRead = 0;
                while (true) {
                    // reads up to buffer.length bytes and stores them in the buffer array.
                    // Returns the number of bytes read or -1 if the end of the stream has been reached.
                    bytesRead = in.read(buffer);
                    if (bytesRead != -1) {
                        out.write(buffer, 0, bytesRead); // write buffer to output file 
                    } else {
                        in.close();
                        out.close();
                        break;

                    }
                }

            } catch (java.io.IOException ex) {
                System.out.println("155 IOException copying" + ex.getMessage());
            }
            System.out.println("copied the file successfully");
        }

        return ret;
    }

    /**
     * Writes BuildDir/EPUB/nav.xhtml with only the cover link. The MCQ pages are not listed here;
     * createMCQOPF adds them to the spine instead.
     */
    public void createNavMcq() {
        ArrayList<String> navcontent = new ArrayList<>();
        navcontent.add("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!DOCTYPE html>  ");
        navcontent.add("<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\" xml:lang=\"en\"\n\tlang=\"en\">");
        // The page title comes from authorData.title, and the head links css/epub.css relative to
        // the nav file.
        navcontent.add("<head >\n\t\t<title>" + authorData.title + "</title>\n<link href=\"css/epub.css\" rel=\"stylesheet\" type=\"text/css\"/>\t\n</head>   ");
        navcontent.add("\n\t<body>\n\t <nav epub:type=\"toc\" id=\"toc\">\n \t\t <h1>Table of contents</h1>\n\t\t  <ol>\n");
        navcontent.add("\t\t\t<li>\n\t\t\t<a href=\"cover.xhtml\"> cover.jpg</a>\n\t\t\t</li>\n");// Cover Image
        navcontent.add(" \t\t</ol>\n\t</nav>\n\t</body>\n</html>");
        createXHTMLFile("nav", navcontent);
    }

    /**
     * package.opf for the MCQ flow, in BuildDir/EPUB. The spine lists cover, nav, MCQs and
     * Solutions in that order; MCQs and Solutions get a manifest item and an itemref only when
     * MCQs.xhtml and Solutions.xhtml are in BuildDir/EPUB. Any exception is printed.
     */
    public static void createMCQOPF() {
        System.out.println("192 entered createMCQOPF");
        // The package goes into BuildDir/EPUB, matching the EPUB/package.opf rootfile that
        // addContainer writes.
        String path = builddirPath + File.separatorChar + "EPUB" + File.separatorChar + "package.opf";
        File file = new File(path);
        try {
            FileWriter myWriter = new FileWriter(file);
            myWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" xml:lang=\"en\" unique-identifier=\"pub-id\" prefix=\"rendition: http://www.idpf.org/vocab/rendition/#\">\n");
            myWriter.write("    <metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n ");
            System.out.println("20999991 E lan=" + authorData.language + "--" + authorData.title);
            // Metadata values are pasted in as they are. Text containing & or < must already be
            // escaped, or the OPF is not well-formed XML.
            myWriter.write(" <dc:language>" + authorData.language + "</dc:language>\n  <dc:identifier id=\"pub-id\">urn:uuid+" + authorData.identifier + "</dc:identifier>\n");
            myWriter.write("<dc:title>" + authorData.title + "</dc:title>\n <dc:creator id=\"creator\">" + authorData.creator + "</dc:creator>\n"
                    + "<dc:date>" + authorData.date + "</dc:date>\n<dc:subject>" + authorData.title + "</dc:subject>\n<meta property=\"dcterms:modified\">" + authorData.date_modified + "</meta>\n");
            myWriter.write("<dc:subject id=\"subject01\">" + authorData.subject + "</dc:subject>\n");
            myWriter.write("<dc:source id=\"sourcet01\">" + authorData.source + "</dc:source>\n");

            myWriter.write("<dc:contributor>" + authorData.contributor + "</dc:contributor>\n");
            myWriter.write("<dc:format>" + authorData.format + "</dc:format>\n");
            myWriter.write("<dc:publisher>" + authorData.publisher + "</dc:publisher>\n");
            myWriter.write("<dc:relation>" + authorData.relation + "</dc:relation>\n");
            myWriter.write("<dc:rights>" + authorData.rights + "</dc:rights>\n");
            myWriter.write("<dc:type>" + authorData.type + "</dc:type>\n");
            myWriter.write("</metadata>\n");
            // cover.jpg is listed at the EPUB root, where addCoverImage copies it, not under
            // images.
            myWriter.write("\t<manifest>\n" + "<item href=\"cover.jpg\" id=\"cover-img\" media-type=\"image/jpeg\" />\n"
                    + "\t<item href=\"cover.xhtml\" id=\"cover\" media-type=\"application/xhtml+xml\"/>  \n"
                    + "   <item id=\"nav\"  properties=\"nav\"  href=\"nav.xhtml\"  media-type=\"application/xhtml+xml\" "
                    + " />\n"
                    + " <item href=\"toc.ncx\" id=\"ncx\" media-type=\"application/x-dtbncx+xml\"/>\n"
                    + "<item  href=\"css/epub.css\" id=\"css01\" media-type=\"text/css\"/>\n"
                    + "<item  href=\"css/nav.css\" id=\"css02\" media-type=\"text/css\"/>\n");

            System.out.println("createMCQOPF jpegs=" + album_jpegs.size());
            // Ids come from the list index. For example, the second entry gets images0's neighbour
            // id images1, so ids stay distinct even when a name repeats.
            for (int i = 0; i < album_jpegs.size(); i++) {
                System.out.println(i + "--2199 createMCQOPF jpegs=" + album_jpegs.get(i));
                myWriter.write(" <item id=\"images" + Integer.toString(i) + "\"  href=\"images/" + album_jpegs.get(i) + "\" media-type=\"image/jpeg\"/> \n");
            }
            for (int i = 0; i < album_audios.size(); i++) {
                System.out.println(i + "--2199 createMCQOPF jpegs=" + album_audios.get(i));
                myWriter.write(" <item id=\"audios" + Integer.toString(i) + "\"  href=\"audio/" + album_audios.get(i) + "\" media-type=\"audio/mpeg\"/> \n");
            }
            for (int i = 0; i < album_videos.size(); i++) {
                System.out.println(i + "--2199 createMCQOPF jpegs=" + album_videos.get(i));
                myWriter.write(" <item id=\"videos" + Integer.toString(i) + "\"  href=\"video/" + album_videos.get(i) + "\" media-type=\"video/mp4\"/> \n");
            }
            String mcq_spine = "";
            for (String part : new String[]{"MCQs", "Solutions"}) {
                // file.getParent() is BuildDir/EPUB. For example, if only MCQs.xhtml exists there,
                // the manifest gains an MCQs item and the spine reads cover, nav, MCQs.
                if (new File(file.getParent(), part + ".xhtml").exists()) {
                    myWriter.write(" <item id=\"" + part + "\"  href=\"" + part + ".xhtml\" media-type=\"application/xhtml+xml\"/> \n");
                    mcq_spine += "<itemref idref=\"" + part + "\"/>\n";
                }
            }

            // The spine follows the closed manifest. Its toc attribute names the ncx item listed
            // above.
            myWriter.write("</manifest>\n <spine toc=\"ncx\">\n <itemref idref=\"cover\"/>\n <itemref idref=\"nav\"/>\n");
            myWriter.write(mcq_spine);

            myWriter.write("</spine>\n</package>");
            myWriter.close();
            System.out.println("Successfully wrote to the file.");
        } catch (Exception e) {
            System.out.println("Exception writing package.opf ." + e.getMessage());
        }
    }

    /**
     * Writes nav.xhtml into the working directory's EPUB folder, with the cover entry and one
     * entry per other file found there. This is the same listing and markup that createEPubFromPdf
     * writes.
     */
    public void createNavBook() {
        ArrayList<String> navcontent = new ArrayList<>();
        String dest_dir = System.getProperty("user.dir") + "//EPUB";
        File dest_file = new File(dest_dir);
        ArrayList<String> files = new ArrayList<>();
        // listFiles returns null when EPUB is missing, so the folder must exist before this runs.
        File[] all = dest_file.listFiles();
        // listFiles has no set order everywhere; sorted by name, the pages keep their order
        java.util.Arrays.sort(all);
        for (int i = 0; i < all.length; i++) {
            // Only top-level files count. images, css and the other subfolders fail isFile and are
            // not listed.
            if (all[i].isFile()) {
                if (!all[i].getName().trim().startsWith("package")
                        && !all[i].getName().trim().startsWith("toc")
                        && !all[i].getName().trim().startsWith("nav")
                        && !all[i].getName().trim().equals("cover.xhtml")) {
                    files.add(all[i].getName());
                }
            }
        }
        String path = dest_dir + "//nav.xhtml";
        navcontent.add("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!DOCTYPE html>  ");
        navcontent.add("<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\" xml:lang=\"en\"\n\tlang=\"en\">");
        navcontent.add("<head >\n\t\t<title>" + authorData.title + "</title>\n<link href=\"css/epub.css\" rel=\"stylesheet\" type=\"text/css\"/>\t\n</head>   ");
        navcontent.add("\n\t<body>\n\t <nav epub:type=\"toc\" id=\"toc\">\n \t\t <h1>Table of contents</h1>\n\t\t  <ol>\n");
        navcontent.add("\t\t\t<li>\n\t\t\t<a href=\"cover.xhtml\"> cover.jpg</a>\n\t\t\t</li>\n");// Cover Image
        for (int k = 0; k < files.size(); k++) {
            // Removes the 6-character ".xhtml" extension. For example, "page0.xhtml" becomes
            // "page0".
            String file_nx = files.get(k).substring(0, files.get(k).length() - 6);
            navcontent.add("\t\t\t<li>\n\t\t\t<a href=\"" + files.get(k) + "\">" + file_nx + "</a>\n\t\t\t</li>\n");
        }
        navcontent.add(" \t\t</ol>\n\t</nav>\n\t</body>\n</html>");
        // nav.xhtml is overwritten each time, so running this again after adding pages refreshes
        // the list.
        try {
            File file = new File(path);
            FileWriter myWriter = new FileWriter(file);
            for (int i = 0; i < navcontent.size(); i++) {
                myWriter.append(navcontent.get(i));
            }
            myWriter.close();
            System.out.println("396 Successfully wrote to the file ." + file.getName());
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
    }

    /**
     * Writes package.opf into the working directory's EPUB folder. PDF page images come from
     * pdfImageNames, and every other file in EPUB becomes an XHTML manifest item and a spine
     * entry. An exception is printed, and the partial or empty package.opf is left.
     */
    public void createOPF_PDF_EPUB() {

        System.out.println("753 entered createOPF_Book");

        ArrayList<String> files = new ArrayList<String>();
        String dest_dir = System.getProperty("user.dir") + "//EPUB";
        File dest_file = new File(dest_dir);
        // Every top-level file is kept here, including package.opf and nav.xhtml. The manifest and
        // spine loops below filter them by name.
        File[] all = dest_file.listFiles();
        // listFiles has no set order everywhere; sorted by name, the pages keep their order
        java.util.Arrays.sort(all);
        for (int i = 0; i < all.length; i++) {
            if (all[i].isFile()) {
                files.add(all[i].getName());
            }
        }

        String path = dest_dir + "//package.opf";
        // Opening the writer truncates package.opf, but the listing above was taken first, so an
        // earlier package.opf is still in files. The opf check below drops it.
        File file = new File(path);
        try {
            FileWriter myWriter = new FileWriter(file);
            myWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" xml:lang=\"en\" unique-identifier=\"pub-id\" prefix=\"rendition: http://www.idpf.org/vocab/rendition/#\">\n");
            myWriter.write("    <metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n ");
            System.out.println("20999991 E lan=" + book_data.language + "--" + book_data.title);
            myWriter.write(" <dc:language>" + book_data.language + "</dc:language>\n  <dc:identifier id=\"pub-id\">urn:uuid+" + book_data.identifier + "</dc:identifier>\n");
            myWriter.write("<dc:title>" + book_data.title + "</dc:title>\n <dc:creator id=\"creator\">" + book_data.creator + "</dc:creator>\n"
                    + "<dc:date>" + book_data.date + "</dc:date>\n<dc:subject>" + book_data.title + "</dc:subject>\n<meta property=\"dcterms:modified\">" + book_data.date_modified + "</meta>\n");
            myWriter.write("<dc:subject id=\"subject01\">" + book_data.subject + "</dc:subject>\n");
            myWriter.write("<dc:source id=\"sourcet01\">" + book_data.source + "</dc:source>\n");
            myWriter.write("<dc:contributor>" + book_data.contributor + "</dc:contributor>\n");
            myWriter.write("<dc:format>" + book_data.format + "</dc:format>\n");
            myWriter.write("<dc:publisher>" + book_data.publisher + "</dc:publisher>\n");
            myWriter.write("<dc:relation>" + book_data.relation + "</dc:relation>\n");
            myWriter.write("<dc:rights>" + book_data.rights + "</dc:rights>\n");
            myWriter.write("<dc:type>" + book_data.type + "</dc:type>\n");
            myWriter.write("</metadata>\n");
            // Only nav, toc.ncx and the two stylesheets are fixed items here. The page files and
            // cover.xhtml come from the folder listing further down.
            myWriter.write("<manifest>\n  \n"
                    + "   <item id=\"nav\"  properties=\"nav\"  href=\"nav.xhtml\"  media-type=\"application/xhtml+xml\" "
                    + " />\n"
                    + " <item href=\"toc.ncx\" id=\"ncx\" media-type=\"application/x-dtbncx+xml\"/>\n"
                    + "<item  href=\"css/epub.css\" id=\"css01\" media-type=\"text/css\"/>\n"
                    + "<item  href=\"css/nav.css\" id=\"css02\" media-type=\"text/css\"/>\n");
            System.out.println("createMCQOPF jpegs=" + album_jpegs.size());
            String name = "";
            
            // add in the pdf images
            for (int i = 0; i < pdfImageNames.size(); i++) {
                System.out.println(i + "--2199 846  createMCQOPF jpegs=" + pdfImageNames.get(i));
                // Only the part after the last separator is used, as the id and in the href, so
                // the images must already be in EPUB/images under those names. For example, a full
                // path whose file name is p3.png gives id p3.png and href images/p3.png with type
                // image/png.
                name = pdfImageNames.get(i);
                // find the last separator
                int last_slash = name.lastIndexOf(File.separator);
                String short_name = name.substring(last_slash + 1, name.length());
                // A name ending in neither jpg, jpeg nor png gets no manifest item. The suffix
                // check is case-sensitive.
                if (name.endsWith("jpg") || name.endsWith("jpeg")) {
                    myWriter.write(" <item id=\"" + short_name + "\"  href=\"images/" + short_name + "\" media-type=\"image/jpeg\"/> \n");
                }

                if (name.endsWith("png")) {
                    myWriter.write(" <item id=\"" + short_name + "\"  href=\"images/" + short_name + "\" media-type=\"image/png\"/> \n");
                }
            }

            for (int i = 0; i < album_audios.size(); i++) {
                System.out.println(i + "--2199 createMCQOPF jpegs=" + album_audios.get(i));
                myWriter.write(" <item id=\"audios" + Integer.toString(i) + "\"  href=\"audio/" + album_audios.get(i) + "\" media-type=\"audio/mpeg\"/> \n");
            }
            for (int i = 0; i < album_videos.size(); i++) {
                System.out.println(i + "--2199 createMCQOPF jpegs=" + album_videos.get(i));
                myWriter.write(" <item id=\"videos" + Integer.toString(i) + "\"  href=\"video/" + album_videos.get(i) + "\" media-type=\"video/mp4\"/> \n");
            }

            // The cover is always listed as images/cover.jpg, the name under which
            // createEPubFromPdf copies the chosen cover.
            myWriter.write("       <item href=\"images/cover.jpg\" id=\"cover-img\" media-type=\"image/jpeg\" />\n");

            System.out.println("-- 865  createMCQOPF jpegs= <item href=\"images/cover.jpg\" id=\"cover-img\" media-type=\"image/jpeg\" />\n");
            ArrayList<String> ids_used = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                String next = files.get(i);
                // For example, page2.xhtml gives id page2 with href page2.xhtml.
                String next_noextension = next.substring(0, next.length() - 6);
                // The contains checks drop package.opf, toc.ncx and nav.xhtml, which are either
                // listed above or are the package itself. cover.xhtml stays and becomes the item
                // with id cover that the spine refers to.
                if (!next.contains("opf") && !next.contains("toc") && !next.contains("nav")) {
                    myWriter.write("<item id=\"" + next_noextension + "\" href=\"" + next
                            + "\"  media-type=\"application/xhtml+xml\"  />\n");
                }
            }

            // The spine opens with cover and nav, then lists the remaining pages in the sorted
            // name order from above.
            myWriter.write("</manifest>\n <spine toc=\"ncx\">\n <itemref idref=\"cover\"/>\n <itemref idref=\"nav\"/>\n");
            ids_used.add("cover");
            for (int i = 0; i < files.size(); i++) {
                String next = files.get(i);
                String next_noextension = next.substring(0, next.length() - 6);
                // ids_used stops the same id from appearing twice in the spine. For example,
                // "page1.xhtml" and "page1.ximage" would both cut down to "page1", and
                // cover.xhtml is already the fixed cover itemref above.
                if (!ids_used.contains(next_noextension)) {
                    ids_used.add(next_noextension);
                    if (!next.contains("opf") && !next.contains("toc") && !next.contains("nav")) {
                        myWriter.write("<itemref idref=\"" + next_noextension + "\"/>\n");
                    }
                }
            }
            myWriter.write("</spine>\n</package>");
            myWriter.close();
            System.out.println("Successfully wrote to the file.");
        } catch (Exception e) {
            System.out.println("Exception writing package.opf ." + e.getMessage());
        }

    }

    /**
     * Writes the book-flow package.opf into the working directory's EPUB folder. It copies the
     * cover image into EPUB/images, lists the folder, and writes the book_data metadata, the album
     * media, one XHTML item per page and a cover-img item. The cover is typed PNG only when the
     * path ends in png, and JPEG otherwise. cover.xhtml from addCoverImageBook must already be in
     * EPUB, because it supplies the item with id cover that the first spine entry points to.
     */
    public void createOPF_Book() {
        boolean is_png = false;
        if (full_path_to_cover_image.endsWith("png")) {
            is_png = true;
        }

        System.out.println("937 ETC entered createOPF_Book full_path_to_cover_image=" + full_path_to_cover_image);
        int last_slash_pos = full_path_to_cover_image.lastIndexOf(File.separator);
        String image_name = full_path_to_cover_image.substring(last_slash_pos + 1, full_path_to_cover_image.length());
        System.out.println("106 image_name=" + image_name);
        ArrayList<String> files = new ArrayList<String>();
        String dest_dir = System.getProperty("user.dir") + "//EPUB";
        // populate the image folder in EPUB
        String dst = System.getProperty("user.dir") + "//EPUB//images/" + image_name;
        // The copy goes into the images subfolder, so it does not appear in the top-level listing
        // that follows.
        copyFile(full_path_to_cover_image, dst);
        File dest_file = new File(dest_dir);
        File[] all = dest_file.listFiles();
        // listFiles has no set order everywhere; sorted by name, the pages keep their order
        java.util.Arrays.sort(all);
        for (int i = 0; i < all.length; i++) {
            if (all[i].isFile()) {
                files.add(all[i].getName());
            }
        }

        String path = dest_dir + "//package.opf";
        File file = new File(path);
        try {
            FileWriter myWriter = new FileWriter(file);
            myWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" xml:lang=\"en\" unique-identifier=\"pub-id\" prefix=\"rendition: http://www.idpf.org/vocab/rendition/#\">\n");
            myWriter.write("    <metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n ");
            System.out.println("20999991 E lan=" + book_data.language + "--" + book_data.title);
            myWriter.write(" <dc:language>" + book_data.language + "</dc:language>\n  <dc:identifier id=\"pub-id\">urn:uuid+" + book_data.identifier + "</dc:identifier>\n");
            myWriter.write("<dc:title>" + book_data.title + "</dc:title>\n <dc:creator id=\"creator\">" + book_data.creator + "</dc:creator>\n"
                    + "<dc:date>" + book_data.date + "</dc:date>\n<dc:subject>" + book_data.title + "</dc:subject>\n<meta property=\"dcterms:modified\">" + book_data.date_modified + "</meta>\n");
            myWriter.write("<dc:subject id=\"subject01\">" + book_data.subject + "</dc:subject>\n");
            myWriter.write("<dc:source id=\"sourcet01\">" + book_data.source + "</dc:source>\n");
            myWriter.write("<dc:contributor>" + book_data.contributor + "</dc:contributor>\n");
            myWriter.write("<dc:format>" + book_data.format + "</dc:format>\n");
            myWriter.write("<dc:publisher>" + book_data.publisher + "</dc:publisher>\n");
            myWriter.write("<dc:relation>" + book_data.relation + "</dc:relation>\n");
            myWriter.write("<dc:rights>" + book_data.rights + "</dc:rights>\n");
            myWriter.write("<dc:type>" + book_data.type + "</dc:type>\n");
            myWriter.write("</metadata>\n");
            // This manifest does not list cover.xhtml itself. The file is picked up from the
            // folder listing below with id cover.
            myWriter.write("\t<manifest>\n"
                    + "   <item id=\"nav\"  properties=\"nav\"  href=\"nav.xhtml\"  media-type=\"application/xhtml+xml\" "
                    + " />\n"
                    + " <item href=\"toc.ncx\" id=\"ncx\" media-type=\"application/x-dtbncx+xml\"/>\n"
                    + "<item  href=\"css/epub.css\" id=\"css01\" media-type=\"text/css\"/>\n"
                    + "<item  href=\"css/nav.css\" id=\"css02\" media-type=\"text/css\"/>\n");

            System.out.println("createMCQOPF jpegs=" + album_jpegs.size());
            for (int i = 0; i < album_jpegs.size(); i++) {
                System.out.println(i + "--2199 createMCQOPF jpegs=" + album_jpegs.get(i));
                String name = album_jpegs.get(i);
                // A name ending in neither suffix gets no item, but i still advances, so ids can
                // skip numbers. For example, a jpg, a gif and a png give images0 and images2.
                if (name.endsWith("jpg") || name.endsWith("jpeg")) {
                    myWriter.write(" <item id=\"images" + Integer.toString(i) + "\"  href=\"images/" + album_jpegs.get(i) + "\" media-type=\"image/jpeg\"/> \n");
                }
                if (name.endsWith("png")) {
                    myWriter.write(" <item id=\"images" + Integer.toString(i) + "\"  href=\"images/" + album_jpegs.get(i) + "\" media-type=\"image/png\"/> \n");
                }
            }
            for (int i = 0; i < album_audios.size(); i++) {
                System.out.println(i + "--2199 createMCQOPF jpegs=" + album_audios.get(i));
                myWriter.write(" <item id=\"audios" + Integer.toString(i) + "\"  href=\"audio/" + album_audios.get(i) + "\" media-type=\"audio/mpeg\"/> \n");
            }
            for (int i = 0; i < album_videos.size(); i++) {
                System.out.println(i + "--2199 createMCQOPF jpegs=" + album_videos.get(i));
                myWriter.write(" <item id=\"videos" + Integer.toString(i) + "\"  href=\"video/" + album_videos.get(i) + "\" media-type=\"video/mp4\"/> \n");
            }

            for (int i = 0; i < files.size(); i++) {
                String next = files.get(i);
                // The opf and toc check comes before the cut, so ids are derived only for kept
                // names. nav is filtered separately with the same effect.
                if (!next.contains("opf") && !next.contains("toc")) {
                    String next_noextension = next.substring(0, next.length() - 6);
                    if (!next.contains("nav")) {
                        myWriter.write("<item id=\"" + next_noextension + "\" href=\"" + next
                                + "\"  media-type=\"application/xhtml+xml\"  />\n");
                    }
                }
            }
            // cover-img uses the same file name as the img src in cover.xhtml, because both come
            // from the part after the last separator of full_path_to_cover_image.
            if (!is_png) {
                myWriter.write("  <item href=\"images/" + image_name + "\" id=\"cover-img\" media-type=\"image/jpeg\" />");
            } else {
                myWriter.write("  <item href=\"images/" + image_name + "\" id=\"cover-img\" media-type=\"image/png\" />");
            }

            // The spine order is cover, nav, then every other page in sorted name order.
            myWriter.write("</manifest>\n <spine toc=\"ncx\">\n <itemref idref=\"cover\"/>\n <itemref idref=\"nav\"/>\n");
            for (int i = 0; i < files.size(); i++) {
                String next = files.get(i);
                if (!next.contains("opf") && !next.contains("toc")) {
                    String next_noextension = next.substring(0, next.length() - 6);
                    // cover.xhtml is already the fixed cover itemref above
                    if (!next.contains("nav") && !next_noextension.equals("cover")) {
                        myWriter.write("<itemref idref=\"" + next_noextension + "\"/>\n");
                    }
                }
            }
            myWriter.write("</spine>\n</package>");
            myWriter.close();
            System.out.println("Successfully wrote to the file.");
        } catch (Exception e) {
            System.out.println("Exception writing package.opf ." + e.getMessage());
        }

    }

    /**
     * Writes toc.ncx into the myBooks folder itself, listing that folder's top-level files after a
     * fixed cover navPoint. Unlike createTOCPdfEBook, it keeps the order that listFiles returns
     * and does not sort it.
     */
    public void createTOCBook() {

        String dest_dir = System.getProperty("user.dir") + "//myBooks";
        File dest_file = new File(dest_dir);
        ArrayList<String> files = new ArrayList<>();
        File[] all = dest_file.listFiles();
        for (int i = 0; i < all.length; i++) {
            if (all[i].isFile()) {
                if (!all[i].getName().trim().startsWith("package")
                        && !all[i].getName().trim().startsWith("toc")
                        && !all[i].getName().trim().startsWith("nav")) {
                    files.add(all[i].getName());
                }
            }
        }
        // The toc is written next to the files it lists, so each content src is a bare file name.
        String path = dest_dir + "//toc.ncx";
        File file = new File(path);
        try {
            FileWriter myWriter = new FileWriter(file);
            myWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" "
                    + "xmlns:ncx=\"http://www.daisy.org/z3986/2005/ncx/\"\n"
                    + "\tversion=\"2005-1\" xml:lang=\"en\">\n"
                    + "<head>");
            // The meta name holds authorData.title and the docTitle holds authorData.subject.
            myWriter.write("<meta name=\"" + authorData.title + "\" content=\"book\" />"
                    + "\t</head>\n\t<docTitle>\n\t\t<text>" + authorData.subject + "</text>\n\t</docTitle>\n"
                    + "\t\t<navMap>\n");
            myWriter.write("<navPoint id=\"cover\" playOrder=\"1\">\n");
            myWriter.write("<navLabel>\n");
            myWriter.write("<text>cover</text>\n");
            myWriter.write("</navLabel>\n");
            myWriter.write("<content src=\"cover.xhtml\" />\n");
            myWriter.write("</navPoint>\n");

            for (int i = 0; i < files.size(); i++) {
                // playOrder starts at 2 because the cover holds 1. For example, the third listed
                // file gets id Book2 and playOrder 4.
                myWriter.write("\n\t\t\t<navPoint id=\"Book" + i + "\"  playOrder=\"" + (2 + i) + "\">\n ");
                myWriter.write("\t\t\t <navLabel>");
                // As in the nav writers, the last 6 characters are dropped to remove .xhtml from
                // the label.
                String name_noextn = files.get(i).substring(0, files.get(i).length() - 6);
                myWriter.write("\t<text>" + name_noextn + "</text>");
                myWriter.write("</navLabel>");
                myWriter.write("<content src=\"" + files.get(i) + "\" />\n ");
                myWriter.write("</navPoint>\n");
                myWriter.write("");
                myWriter.write("");
            }
            myWriter.write("\t\t</navMap>\n</ncx>\n");
            myWriter.close();
        } catch (Exception ex) {
            System.out.println("147 Exception writing eTOC ." + ex.getMessage());
        }
    }

    /**
     * Same toc.ncx layout as createTOCBook, but built from the working directory's EPUB folder,
     * where package.opf and nav.xhtml point to it. cover.xhtml, navPoint 1, is not listed again.
     */
    public void createTOCPdfEBook() {

        String dest_dir = System.getProperty("user.dir") + "//EPUB";
        File dest_file = new File(dest_dir);
        ArrayList<String> files = new ArrayList<>();
        File[] all = dest_file.listFiles();
        // listFiles has no set order everywhere; sorted by name, the pages keep their order
        java.util.Arrays.sort(all);
        for (int i = 0; i < all.length; i++) {
            if (all[i].isFile()) {
                if (!all[i].getName().trim().startsWith("package")
                        && !all[i].getName().trim().startsWith("toc")
                        && !all[i].getName().trim().startsWith("nav")
                        && !all[i].getName().trim().equals("cover.xhtml")) {
                    files.add(all[i].getName());
                }
            }
        }
        String path = dest_dir + "//toc.ncx";
        File file = new File(path);
        try {
            FileWriter myWriter = new FileWriter(file);
            myWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" "
                    + "xmlns:ncx=\"http://www.daisy.org/z3986/2005/ncx/\"\n"
                    + "\tversion=\"2005-1\" xml:lang=\"en\">\n"
                    + "<head>");
            // The titles come from authorData even in this PDF flow, while its package.opf takes
            // its metadata from book_data.
            myWriter.write("<meta name=\"" + authorData.title + "\" content=\"book\" />"
                    + "\t</head>\n\t<docTitle>\n\t\t<text>" + authorData.subject + "</text>\n\t</docTitle>\n"
                    + "\t\t<navMap>\n");
            myWriter.write("<navPoint id=\"cover\" playOrder=\"1\">\n");
            myWriter.write("<navLabel>\n");
            myWriter.write("<text>cover</text>\n");
            myWriter.write("</navLabel>\n");
            myWriter.write("<content src=\"cover.xhtml\" />\n");
            myWriter.write("</navPoint>\n");

            for (int i = 0; i < files.size(); i++) {
                // The ids run Book0, Book1 and so on in sorted name order, with playOrder equal to
                // the index plus 2. For example, page0.xhtml gets Book0 and playOrder 2.
                myWriter.write("\n\t\t\t<navPoint id=\"Book" + i + "\"  playOrder=\"" + (2 + i) + "\">\n ");
                myWriter.write("\t\t\t <navLabel>");
                String name_noextn = files.get(i).substring(0, files.get(i).length() - 6);
                myWriter.write("\t<text>" + name_noextn + "</text>");
                myWriter.write("</navLabel>");
                myWriter.write("<content src=\"" + files.get(i) + "\" />\n ");
                myWriter.write("</navPoint>\n");
                myWriter.write("");
                myWriter.write("");
            }
            myWriter.write("\t\t</navMap>\n</ncx>\n");
            myWriter.close();
        } catch (Exception ex) {
            System.out.println("147 Exception writing eTOC ." + ex.getMessage());
        }
    }
       
    /**
     * Writes a minimal toc.ncx for BuildDir/EPUB with a single Cover entry, matching the
     * cover-only nav.xhtml from createNavMcq. The content path cover.xhtml is relative to the toc
     * file.
     */
    public void createTOC() {
        String path = builddirPath + File.separatorChar + "EPUB/toc.ncx";
        File file = new File(path);
        try {
            FileWriter myWriter = new FileWriter(file);
            myWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" "
                    + "xmlns:ncx=\"http://www.daisy.org/z3986/2005/ncx/\"\n"
                    + "\tversion=\"2005-1\" xml:lang=\"en\">\n"
                    + "<head>");
            myWriter.write("<meta name=\"" + authorData.title + "\" content=\"photo album\" />"
                    + "\t</head>\n\t<docTitle>\n\t\t<text>" + authorData.title + "</text>\n\t</docTitle>\n"
                    + "\t\t<navMap>");
            myWriter.write("\n\t\t\t<navPoint id=\"Book1\"  playOrder=\"1\">\n "
                    + "\t\t\t <navLabel>\n"
                    + "\t\t\t\t<text>Cover</text>\n"
                    + "\t\t\t</navLabel>\n"
                    + "\t\t\t <content src=\"cover.xhtml\" />\n"
                    + "\t\t\t</navPoint>\n\t\t\n");

            myWriter.write("\t\t</navMap></ncx>");
            myWriter.close();
        } catch (Exception ex) {
            System.out.println("147 Exception writing eTOC ." + ex.getMessage());
        }

    }

    /**
     * Writes BuildDir/mimetype with exactly application/epub+zip and no newline, as the EPUB
     * container format requires. BuildDir must exist. The result is false only when the write
     * throws.
     */
    public boolean createMimeType() {
        System.out.println("enter createdMimeType");
        boolean ret = false;
        try {
            String path = builddirPath + File.separatorChar + "mimetype";
            File file = new File(path);
            FileWriter myWriter = new FileWriter(file);
            myWriter.write("application/epub+zip");
            myWriter.close();
            System.out.println("Successfully createdMimeType");
            ret = true;
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Writes the working-directory mimetype with the same content. createEPubFromPdf rewrites this
     * file and zips it first, uncompressed.
     */
    public boolean createMimeTypeUser() {
        System.out.println("enter createdMimeType");
        boolean ret = false;
        String user = System.getProperty("user.dir");
        try {
            String path = user + File.separatorChar + "mimetype";
            File file = new File(path);
            FileWriter myWriter = new FileWriter(file);
            myWriter.write("application/epub+zip");
            myWriter.close();
            System.out.println("Successfully createdMimeType");
            ret = true;
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * this write nav.css to the BuildDir EPUB/css folder
     *
     *
     */
    public void writeNavCss() {
        // The rules are written back to back with no separators, which CSS does not need. The file
        // goes to BuildDir/EPUB/css/nav.css, which the OPF writers list with id css02; that folder
        // must exist.
        ArrayList<String> content = new ArrayList<>();
        content.add("@namespace epub \"http://www.idpf.org/2007/ops\";");
        content.add("h2 {\n"
                + "\ttext-align: left;\n"
                + "}");
        // The landmarks and page-list navs are hidden, so only the table of contents shows.
        content.add("a {\n"
                + "\ttext-decoration: none;\n"
                + "}\n"
                + "\n"
                + "nav[epub\\:type~='landmarks'], nav[epub\\:type~='page-list'] {\n"
                + "\tdisplay: none;\n"
                + "\tvisibility: hidden;\n"
                + "}");
        // list-style-type none removes the numbers from the ordered table-of-contents lists that
        // the nav writers produce.
        content.add("ol {\n"
                + "\tlist-style-type: none;\n"
                + "}\n"
                + "\n"
                + "ol > li:first-child {\n"
                + "\tmargin-top: 0.3em;\n"
                + "}\n"
                + "\n"
                + "nav[epub|type~='toc'] > ol > li > ol > li {\n"
                + "\tmargin-top: 0.3em;\n"
                + "}");
        content.add("li.front {\n"
                + "\tfont-style: italic;\n"
                + "\tfont-size: 85%;\n"
                + "}\n"
                + "\n"
                + "li.front + li.body {\n"
                + "\tmargin-top: 1.5em;\n"
                + "}");
        content.add("span.author {\n"
                + "\tfont-family: arial, helvetica, sans-serif;\n"
                + "\tfont-weight: bold;\n"
                + "}");
        content.add("");
        content.add("");
        content.add("");
        content.add("");
        File file2 = null;
        try {
            String path = builddirPath + File.separatorChar + "EPUB" + File.separatorChar + "css" + File.separatorChar + "nav.css";
            file2 = new File(path);

            FileWriter myWriter = new FileWriter(file2);
            for (int i = 0; i < content.size(); i++) {
                String next = content.get(i);
                myWriter.write(next);
            }
            myWriter.close();
            System.out.println("632 Successfully wrote to the file nav.css.");
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
    }

    /**
     * Same rules as writeNavCss, written to the working directory's EPUB/css. createEPubFolders
     * makes that folder before calling this.
     */
    public void writeNavCssUser() {
        ArrayList<String> content = new ArrayList<>();
        content.add("@namespace epub \"http://www.idpf.org/2007/ops\";");
        content.add("h2 {\n"
                + "\ttext-align: left;\n"
                + "}");
        content.add("a {\n"
                + "\ttext-decoration: none;\n"
                + "}\n"
                + "\n"
                + "nav[epub\\:type~='landmarks'], nav[epub\\:type~='page-list'] {\n"
                + "\tdisplay: none;\n"
                + "\tvisibility: hidden;\n"
                + "}");
        content.add("ol {\n"
                + "\tlist-style-type: none;\n"
                + "}\n"
                + "\n"
                + "ol > li:first-child {\n"
                + "\tmargin-top: 0.3em;\n"
                + "}\n"
                + "\n"
                + "nav[epub|type~='toc'] > ol > li > ol > li {\n"
                + "\tmargin-top: 0.3em;\n"
                + "}");
        content.add("li.front {\n"
                + "\tfont-style: italic;\n"
                + "\tfont-size: 85%;\n"
                + "}\n"
                + "\n"
                + "li.front + li.body {\n"
                + "\tmargin-top: 1.5em;\n"
                + "}");
        content.add("span.author {\n"
                + "\tfont-family: arial, helvetica, sans-serif;\n"
                + "\tfont-weight: bold;\n"
                + "}");
        content.add("");
        content.add("");
        content.add("");
        content.add("");
        File file2 = null;
        try {
            String currentDirectory = System.getProperty("user.dir");;
            String path = currentDirectory + File.separatorChar + "EPUB" + File.separatorChar + "css" + File.separatorChar + "nav.css";
            file2 = new File(path);

            FileWriter myWriter = new FileWriter(file2);
            for (int i = 0; i < content.size(); i++) {
                String next = content.get(i);
                myWriter.write(next);
            }
            myWriter.close();
            System.out.println("632 Successfully wrote to the file nav.css.");
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
    }

    /**
     * this write epub.css to the BuildDir EPUB/css folder
     *
     *
     */
    public void writeepubCss() {
        // Main stylesheet, written to BuildDir/EPUB/css/epub.css. Cover and nav pages link it as
        // css/epub.css, and the OPF writers list it with id css01.
        ArrayList<String> content = new ArrayList<>();
        content.add("@namespace epub \"http://www.idpf.org/2007/ops\";");
        // The body rule sets black text on a yellow background with small margins for every page
        // that links this sheet.
        content.add("body {\n"
                + "    color: rgb(0,0,0);\n"
                + "    font-family: calibri,arial,helvetica, sans-serif;\n"
                + "    background-color: rgb(255,255,0);\n"
                + "\n"
                + "    margin: 0.5em 1em 0 0.5em;\n"
                + "    border: 0;\n"
                + "    padding: 0\n"
                + "}");
        // h2 and h3 request a page break before them, so in readers that honour it each such
        // heading starts a new screen.
        content.add("h1, h2, h3, h4, h5, h6 {\n"
                + "    text-align: center;\n"
                + "}\n"
                + "\n"
                + "h2 {\n"
                + "    page-break-before: always;\n"
                + "    padding-top: 1em\n"
                + "}\n"
                + "\n"
                + "h3 {\n"
                + "\tpage-break-before: always;\n"
                + "}");
        content.add(".subhd {\n"
                + "\tdisplay: block;\n"
                + "\tmargin-top: 0.5em;\n"
                + "}\n"
                + "\n"
                + "span[epub|type~='bridgehead'] {\n"
                + "    font-weight: bold;\n"
                + "}\n"
                + "\n"
                + "div[epub|type~='z3998:author'] {\n"
                + "\tfont-size: small;\n"
                + "\tfont-weight: bold;\n"
                + "\ttext-align: center;\n"
                + "}");
        content.add("p {\n"
                + "    margin-top: 0.75em;\n"
                + "    text-align: justify;\n"
                + "    text-indent: 1.25em;\n"
                + "    margin-bottom: 0.75em\n"
                + "}\n"
                + "\n"
                + "\n"
                + ".intro {\n"
                + "\tfont-family: Calibri,Arial,sans-serif;\n"
                + "    margin: 0.75em 2em;\n"
                + "    text-align: justify;\n"
                + "}");
        content.add(".center {\n"
                + "    text-align: center\n"
                + "}\n"
                + "\n"
                + ".smcap {\n"
                + "    font-variant: small-caps\n"
                + "}\n"
                + "\n"
                + ".poem {\n"
                + "    margin-left: 30%;\n"
                + "    margin-right: 10%;\n"
                + "    text-align: left\n"
                + "}");
        // Spans typed pagebreak show page markers as small grey boxed numbers, and .line and
        // span.c8 put their text on a line of its own.
        content.add(".line {\n"
                + "\tdisplay: block;\n"
                + "}\n"
                + "\n"
                + "span.c8 {\n"
                + "\tdisplay: block;\n"
                + "    margin-left: 1em\n"
                + "}\n"
                + "\n"
                + "span[epub|type~='pagebreak'] {\n"
                + "    font-size: smaller;\n"
                + "    color: rgb(180,180,180);\n"
                + "\ttext-align: center;\n"
                + "\tborder: 1px solid rgb(180,180,180);\n"
                + "\tpadding: 0.1em 0.3em;\n"
                + "}");
        content.add("aside[epub|type~='annotation'] {\n"
                + "\tmargin-top: 1.5em;\n"
                + "\tborder-top: 0.1em solid rgb(100,100,100);\n"
                + "\tfont-size: 0.7em;\n"
                + "\twidth: 50%;\n"
                + "}\n"
                + "\n"
                + ".hidden {\n"
                + "\tdisplay: none;\n"
                + "\tvisibility: hidden;\n"
                + "}");
        content.add("");
        content.add("");

        File file2 = null;
        try {
            String path = builddirPath + File.separatorChar + "EPUB" + File.separatorChar + "css" + File.separatorChar + "epub.css";
            file2 = new File(path);

            FileWriter myWriter = new FileWriter(file2);
            for (int i = 0; i < content.size(); i++) {
                String next = content.get(i);
                myWriter.write(next);
            }
            myWriter.close();
            System.out.println("723 Successfully wrote to the file nav.css.");
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
    }

    /**
     * Same sheet as writeepubCss, written under the working directory, where cover.xhtml and
     * nav.xhtml in that tree link it.
     */
    public void writeepubCssUser() {
        ArrayList<String> content = new ArrayList<>();
        content.add("@namespace epub \"http://www.idpf.org/2007/ops\";");
        content.add("body {\n"
                + "    color: rgb(0,0,0);\n"
                + "    font-family: calibri,arial,helvetica, sans-serif;\n"
                + "    background-color: rgb(255,255,0);\n"
                + "\n"
                + "    margin: 0.5em 1em 0 0.5em;\n"
                + "    border: 0;\n"
                + "    padding: 0\n"
                + "}");
        content.add("h1, h2, h3, h4, h5, h6 {\n"
                + "    text-align: center;\n"
                + "}\n"
                + "\n"
                + "h2 {\n"
                + "    page-break-before: always;\n"
                + "    padding-top: 1em\n"
                + "}\n"
                + "\n"
                + "h3 {\n"
                + "\tpage-break-before: always;\n"
                + "}");
        content.add(".subhd {\n"
                + "\tdisplay: block;\n"
                + "\tmargin-top: 0.5em;\n"
                + "}\n"
                + "\n"
                + "span[epub|type~='bridgehead'] {\n"
                + "    font-weight: bold;\n"
                + "}\n"
                + "\n"
                + "div[epub|type~='z3998:author'] {\n"
                + "\tfont-size: small;\n"
                + "\tfont-weight: bold;\n"
                + "\ttext-align: center;\n"
                + "}");
        content.add("p {\n"
                + "    margin-top: 0.75em;\n"
                + "    text-align: justify;\n"
                + "    text-indent: 1.25em;\n"
                + "    margin-bottom: 0.75em\n"
                + "}\n"
                + "\n"
                + "\n"
                + ".intro {\n"
                + "\tfont-family: Calibri,Arial,sans-serif;\n"
                + "    margin: 0.75em 2em;\n"
                + "    text-align: justify;\n"
                + "}");
        content.add(".center {\n"
                + "    text-align: center\n"
                + "}\n"
                + "\n"
                + ".smcap {\n"
                + "    font-variant: small-caps\n"
                + "}\n"
                + "\n"
                + ".poem {\n"
                + "    margin-left: 30%;\n"
                + "    margin-right: 10%;\n"
                + "    text-align: left\n"
                + "}");
        content.add(".line {\n"
                + "\tdisplay: block;\n"
                + "}\n"
                + "\n"
                + "span.c8 {\n"
                + "\tdisplay: block;\n"
                + "    margin-left: 1em\n"
                + "}\n"
                + "\n"
                + "span[epub|type~='pagebreak'] {\n"
                + "    font-size: smaller;\n"
                + "    color: rgb(180,180,180);\n"
                + "\ttext-align: center;\n"
                + "\tborder: 1px solid rgb(180,180,180);\n"
                + "\tpadding: 0.1em 0.3em;\n"
                + "}");
        content.add("aside[epub|type~='annotation'] {\n"
                + "\tmargin-top: 1.5em;\n"
                + "\tborder-top: 0.1em solid rgb(100,100,100);\n"
                + "\tfont-size: 0.7em;\n"
                + "\twidth: 50%;\n"
                + "}\n"
                + "\n"
                + ".hidden {\n"
                + "\tdisplay: none;\n"
                + "\tvisibility: hidden;\n"
                + "}");
        content.add("");
        content.add("");

        File file2 = null;
        try {
            String currentDirectory = System.getProperty("user.dir");;
            String path = currentDirectory + File.separatorChar + "EPUB" + File.separatorChar + "css" + File.separatorChar + "epub.css";
            file2 = new File(path);

            FileWriter myWriter = new FileWriter(file2);
            for (int i = 0; i < content.size(); i++) {
                String next = content.get(i);
                myWriter.write(next);
            }
            myWriter.close();
            System.out.println("723 Successfully wrote to the file nav.css.");
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
    }

    /**
     * Writes name.xhtml into BuildDir/EPUB by joining the pieces with nothing between them, so
     * callers add their own line breaks. The result is true only after the file is written and
     * closed; an IOException is printed and gives false.
     */
    public boolean createXHTMLFile(String name, ArrayList<String> content) {
        System.out.println("1508 createXHTMLFile name=" + name + "--c1=" + content.size());
        File file2 = null;
        boolean ret = false;
        try {
            String path = builddirPath + File.separatorChar + "EPUB" + File.separatorChar + name + ".xhtml";
            file2 = new File(path);
            FileWriter myWriter = new FileWriter(file2);
            for (int i = 0; i < content.size(); i++) {
                String next = content.get(i);
                myWriter.write(next);
            }
            myWriter.close();
            System.out.println("384 Successfully wrote to the file ." + name);
            ret = true;
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Builds the menu bar. File holds New, Save and Exit with Ctrl accelerators, and Books holds
     * Add Cover, Create Pages and Edit JPG/PNG, which are wired to the handlers below. The content
     * pane is an empty area that pack sizes from the layout gaps.
     */
    private void initComponents() {

        jMenuItem4 = new JMenuItem();
        jMenuItem6 = new JMenuItem();
        jMenuItem7 = new JMenuItem();
        jMenuItem11 = new JMenuItem();
        jMenuItem14 = new JMenuItem();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItem12 = new JMenuItem();
        jMenuItem13 = new JMenuItem();
        jMenu2 = new JMenu();
        jMenuItem15 = new JMenuItem();
        jMenuItem16 = new JMenuItem();
        jMenuItem2 = new JMenuItem();

        jMenuItem4.setText("jMenuItem4");

        jMenuItem6.setText("jMenuItem6");

        jMenuItem7.setText("jMenuItem7");

        jMenuItem11.setText("jMenuItem11");

        jMenuItem14.setText("jMenuItem14");

        // Closing this frame ends the program.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Neither the frame nor its window can take keyboard focus.
        setFocusable(false);
        setFocusableWindowState(false);

        jMenu1.setText("File");

        jMenuItem1.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem1.setText("New");
        jMenu1.add(jMenuItem1);

        jMenuItem12.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem12.setText("Save");
        jMenu1.add(jMenuItem12);

        jMenuItem13.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Q, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem13.setText("Exit");
        jMenu1.add(jMenuItem13);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Books");

        jMenuItem15.setText("Add Cover");
        jMenuItem15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem15ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem15);

        jMenuItem16.setText("Create Pages");
        jMenuItem16.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem16ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem16);

        jMenuItem2.setText("Edit JPG/PNG");
        // Edit JPG/PNG has both a mouse-click listener and an action listener; the action listener
        // is the one that opens the editor dialog.
        jMenuItem2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                onEditJPGPng(evt);
            }
        });
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem2);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Gaps of 400 and 279 pixels give the otherwise empty content pane its preferred size for
        // pack.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 279, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * splits the html converted from the pdf into one xhtml page per pdf page
     * in BuildDir/EPUB and returns clean1.html
     *
     */
    File RemoveStyle(String pdf) {
        // Drops the last 4 characters, the .pdf extension, and reads the matching .html from the
        // working directory. For example, report.pdf reads report.html.
        String pdffile_noext = pdf.substring(0, pdf.length() - 4);
        System.out.println("791 RemoveStyle");
        File inp = new File(System.getProperty("user.dir") + "//" + pdffile_noext + ".html");
        // Opening clean1.html empties it, and it is returned as the result; the page text itself
        // goes to the pageN.xhtml files.
        File fout = new File(System.getProperty("user.dir") + "//clean1.html");
        ArrayList<String> clean = new ArrayList<>();
        try {
            FileOutputStream fos = new FileOutputStream(fout);
            FileReader fr = new FileReader(inp);
            BufferedReader br = new BufferedReader(fr);
            boolean start_add = false;
            int num_pages = 0;
            String line;
            // keep everything from <body> on and count the pages
            while ((line = br.readLine()) != null) {
                // Copying starts at the first line containing <body>, and that line is kept too.
                // Everything before it, such as the head and its styles, is dropped.
                if (line.trim().contains("<body>")) {
                    start_add = true;
                }
                if (start_add) {
                    // Each kept line containing id="pf counts as the start of one page.
                    if (line.contains("id=\"pf")) {
                        num_pages++;
                    }
                    clean.add(line);
                }
            }
            fr.close();
            fos.close();
            System.out.println("821  RemoveStyle add line --num_pages=" + num_pages);
            // With no page markers the array is empty, so the first add below throws. The catch
            // prints the exception and no page files are written.
            ArrayList<String>[] pages = new ArrayList[num_pages];
            for (int i = 0; i < num_pages; i++) {
                pages[i] = new ArrayList<>();
            }
            int page_num = 0;
            boolean next_page = false;
            for (int i = 0; i < clean.size(); i++) {
                String next = clean.get(i);
                // Lines before the first marker stay on page 0 with the first page. Each marker
                // after that moves on a page. For example, with 3 markers: lines before marker 2
                // go to page0, marker 2 and its lines to page1, marker 3 and everything after it
                // to page2.
                if (next.contains("id=\"pf")) {
                    if (next_page) {
                        System.out.println(i + " 8311 page change  page num=" + page_num);
                        page_num++;
                    }
                    next_page = true;
                }
                pages[page_num].add(next);
                System.out.println(i + " 832 page num=" + page_num);
                System.out.println("833 page_num,page size=" + page_num + "---" + pages[page_num].size());
            }
            // One file is written per counted marker, so num_pages equals the number of page
            // files.
            for (int i = 0; i < num_pages; i++) {
                String page_name = "page" + Integer.toString(i) + ".xhtml";
                String page_name_noext = "page" + Integer.toString(i);
                // Pages go to BuildDir/EPUB as page0.xhtml, page1.xhtml and so on; that folder
                // must exist.
                File fp = new File(builddirPath + File.separator + "EPUB" + File.separator + page_name);
                FileOutputStream fosp = new FileOutputStream(fp);
                BufferedWriter bwp = new BufferedWriter(new OutputStreamWriter(fosp));
                // The header lines are inserted at indices 0 to 6, ahead of the page's own lines,
                // so they are written first.
                pages[i].add(0, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");
                pages[i].add(1, "<!DOCTYPE html>  <html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:xml=\"http://www.w3.org/XML/1998/namespace\" ");
                pages[i].add(2, "xmlns:epub=\"http://www.idpf.org/2007/ops\"");
                pages[i].add(3, "xml:lang=\"en\"><head>");
                pages[i].add(4, "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />");
                pages[i].add(5, "<title>" + page_name_noext + "</title></head>");
                pages[i].add(6, "<body>");
                // newLine writes the platform line separator after every line.
                for (int k = 0; k < pages[i].size(); k++) {
                    String next_line = pages[i].get(k);
                    bwp.write(next_line);
                    bwp.newLine();
                }
                // The closing body and html tags are written once per page, after all its lines.
                bwp.write("</body>");
                bwp.newLine();
                bwp.write("</html>");
                bwp.newLine();
                bwp.close();
            }
            return fout;
        } catch (Exception ex) {
            System.out.println("853 Exception ex=" + ex.getMessage());
        }
        return fout;
    }

    /**
     * Add Cover runs the BuildDir cover flow: chooser, cover.xhtml and a cover.jpg copy.
     */
    private void jMenuItem15ActionPerformed(ActionEvent evt) {
        addCoverImage();
    }

    private void jMenuItem16ActionPerformed(ActionEvent evt) {
        // pdfFileName holds the name without extension, so .pdf is added here, and RemoveStyle
        // cuts it off again to find the .html.
        RemoveStyle(pdfFileName + ".pdf");
    }

    private void onEditJPGPng(MouseEvent evt) {
    }

    private void jMenuItem2ActionPerformed(ActionEvent evt) {
        // The static EditGraphic.frame field is pointed at this frame before the dialog is shown.
        EditGraphic eg = new EditGraphic(this, true);
        EditGraphic.frame = this;
        eg.setVisible(true);
    }

    /**
     * Picks the Nimbus look and feel when it is installed, otherwise keeps the default, and logs
     * any failure to switch. The frame is then built on the event thread.
     */
    public static void main(String args[]) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(WelteVo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(WelteVo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(WelteVo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(WelteVo.class.getName()).log(Level.SEVERE, null, ex);
        }

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The main window stays hidden; its constructor still does the startup work and
                // opens the GraphicMenuFrame.
                new WelteVo().setVisible(false);
            }
        });
    }

    // Variables declaration - do not modify                     
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem11;
    private javax.swing.JMenuItem jMenuItem12;
    private javax.swing.JMenuItem jMenuItem13;
    private javax.swing.JMenuItem jMenuItem14;
    private javax.swing.JMenuItem jMenuItem15;
    private javax.swing.JMenuItem jMenuItem16;
    private javax.swing.JMenuItem jMenuItem4;
    private javax.swing.JMenuItem jMenuItem6;
    private javax.swing.JMenuItem jMenuItem7;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenuBar jMenuBar1;
    // End of variables declaration                   

    // -------------- MCQ section-------------------------------------
    static int number_of_books = 0;
    static int selected_book = 0;
    /**
     * Base name of the PDF without extension. Create Pages adds .pdf to it, and the zip step in
     * createEPubFromPdf adds .epub.
     */
    static String pdfFileName = "";
    /**
     * Full paths of images taken from the PDF. createOPF_PDF_EPUB keeps only the part after the
     * last separator.
     */
    static ArrayList<String> pdfImageNames = new ArrayList<>();

    static String currentDirectory = System.getProperty("user.dir");;

    /**
     * Root of the BuildDir tree that the cover, MCQ and page-splitting methods write under. It is
     * fixed from the working directory when the class loads.
     */
    static String builddirPath = System.getProperty("user.dir") + File.separator + "BuildDir";

    /**
     * Metadata for the MCQ flow's package.opf. It also supplies the title text in the nav.xhtml
     * and toc.ncx files.
     */
    static AuthorData authorData = new AuthorData();

    static ArrayList<MCQQuestion> mcqs = new ArrayList<>();

}
