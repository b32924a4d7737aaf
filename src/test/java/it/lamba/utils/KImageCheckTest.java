/*
 * Checks KImageCheck.analyzeImage on plain JVM files, with no Robolectric runner. The expected
 * ImageData is (true, false) for a whole JPEG, (true, true) for one cut short, and (false, false)
 * for a text file or a file that does not exist. Each case writes its input into a temporary
 * folder.
 */
package it.lamba.utils;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KImageCheckTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private File jpeg() throws Exception {
        File file = folder.newFile("good.jpg");
        // ImageIO writes a 32 by 32 black JPEG, and the TemporaryFolder rule deletes it after each
        // test.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Test
    public void goodJpegIsAWholeImage() throws Exception {
        assertEquals(new ImageData(true, false), KImageCheck.analyzeImage(jpeg()));
    }

    @Test
    public void jpegWithoutItsEndMarkerIsTruncated() throws Exception {
        byte[] bytes = Files.readAllBytes(jpeg().toPath());
        File cut = folder.newFile("cut.jpg");
        // Dropping the final two bytes removes the JPEG end-of-image marker, which ImageIO writes
        // last, while the header still marks the file as a JPEG.
        Files.write(cut.toPath(), Arrays.copyOf(bytes, bytes.length - 2));
        assertEquals(new ImageData(true, true), KImageCheck.analyzeImage(cut));
    }

    @Test
    public void textAndMissingFilesAreNoImages() throws Exception {
        File text = folder.newFile("note.jpg");
        Files.write(text.toPath(), "not an image".getBytes());
        assertEquals(new ImageData(false, false), KImageCheck.analyzeImage(text));
        assertEquals(new ImageData(false, false), KImageCheck.analyzeImage(new File(folder.getRoot(), "none.png")));
    }
}
