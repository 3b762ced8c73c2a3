/*
 * Provides a texture whose image comes from a local cache file or, failing that, from an HTTP
 * download on a background thread, and is sent to the GPU lazily. func_110551_a starts the load,
 * and the download thread stores the decoded image in a field. The first later call to isUploaded
 * or func_110552_b, on the caller's thread, finds that image and uploads it once. Until then
 * isUploaded returns false.
 */
package org.zalvetro.stalker.core.side.client.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.resources.IResourceManager;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DownloadableTexture extends AbstractTexture {
    private static final Logger logger = LogManager.getLogger();
    /**
     * Shared across instances to give each download thread a distinct name: DownloadableTexture#1,
     * #2 and so on.
     */
    private static final AtomicInteger threadDownloadCounter = new AtomicInteger(0);
    /**
     * May be null; then no cache is read or written, and the download is decoded straight from the
     * response stream.
     */
    private final File file;
    private final String url;
    private BufferedImage image;
    private Thread thread;
    private boolean uploaded;

    public DownloadableTexture(File file, String url) {
        this.file = file;
        this.url  = url;
    }

    /**
     * Determine whether or not the image has been downloaded AND uploaded to the GPU.
     */
    public boolean isUploaded() {
        this.checkUploaded();
        return this.uploaded;
    }

    private void checkUploaded() {
        if (!this.uploaded && this.image != null) {
            this.func_147631_c();
            // Calls super.func_110552_b rather than this class's override, because the override
            // calls checkUploaded again and would recurse before uploaded is set.
            TextureUtil.func_110987_a(super.func_110552_b(), this.image);
            this.uploaded = true;
        }
    }

    @Override
    public int func_110552_b() {
        this.checkUploaded();
        return super.func_110552_b();
    }

    @Override
    public void func_110551_a(IResourceManager resourceManager) throws IOException {
        // Does nothing once an image is held; otherwise the cache file is tried first, and a
        // download starts only when there is no file or reading it throws.
        if (this.image == null) {
            if (this.file != null && this.file.isFile()) {
                logger.debug("Loading http texture from local cache ({})", new Object[] { this.file });
                try {
                    this.image = ImageIO.read(this.file);
                    return;
                } catch (IOException e) {
                    logger.error("Couldn't load texture from locale cache", e);
                }
            }

            // The thread is made a daemon below, so a pending download does not keep the JVM alive
            // on exit.
            this.thread = new Thread("DownloadableTexture#" + threadDownloadCounter.incrementAndGet()) {
                public void run() {
                    HttpURLConnection connection = null;
                    logger.debug("Downloading http texture from {} to {}", new Object[] {
                            DownloadableTexture.this.url, DownloadableTexture.this.file
                    });

                    try {
                        // Passes the value returned by the Minecraft instance call to
                        // openConnection(Proxy), so the request goes through that proxy.
                        connection = (HttpURLConnection) (new URL(DownloadableTexture.this.url)).openConnection(Minecraft.func_71410_x().func_110437_J());
                        connection.setDoInput(true);
                        connection.setDoOutput(false);
                        connection.connect();

                        // Integer division accepts every 2xx code: 200 and 204 give 2, while 304
                        // gives 3 and 404 gives 4; those leave the image null and log nothing.
                        if (connection.getResponseCode() / 100 == 2) {
                            BufferedImage img;
                            if (DownloadableTexture.this.file != null) {
                                // With a cache file, the body is saved first and then decoded from
                                // disk, so a later load can use the file without downloading.
                                FileUtils.copyInputStreamToFile(connection.getInputStream(), DownloadableTexture.this.file);
                                img = ImageIO.read(DownloadableTexture.this.file);
                            } else {
                                img = ImageIO.read(connection.getInputStream());
                            }

                            DownloadableTexture.this.image = img;
                            return;
                        } else {
                            return;
                        }
                    } catch (Exception exception) {
                        logger.error("Couldn't download texture", exception);
                        return;
                    } finally {
                        // Runs on every exit path, including the early returns and the catch, so
                        // disconnect is called whenever a connection was opened.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            };
            this.thread.setDaemon(true);
            this.thread.start();
        }
    }
}
