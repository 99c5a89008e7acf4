package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the backend's picture store (the R.string.hostImage host and /uploads/ paths),
 * which can't be had: every picture path gets a plain placeholder PNG drawn here, its colour
 * taken from the path, so Glide, Fresco and xUtils get a real image.
 */
class Pictures {

    private final Map<String, byte[]> cache = new ConcurrentHashMap<>();

    static boolean isPicture(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".mp4") || p.endsWith(".m3u8")) {
            return false;
        }
        return p.startsWith("uploads/") || p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg")
                || p.endsWith(".gif") || p.endsWith(".webp");
    }

    byte[] png(String path) {
        return cache.computeIfAbsent(path, Pictures::draw);
    }

    private static byte[] draw(String path) {
        System.setProperty("java.awt.headless", "true");
        int h = path.hashCode();
        float hue = ((h >>> 8) % 360) / 360f;
        BufferedImage img = new BufferedImage(480, 270, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
        g.fillRect(0, 0, 480, 270);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
