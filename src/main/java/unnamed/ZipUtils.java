/*
 * Static helpers that pack a directory tree into a ZIP, unpack a ZIP into a directory, and choose
 * which file to load from a zipped extension. zipDirectory starts addToZip, which recurses over
 * the tree and stores each file under a name relative to the source folder. unzip walks the
 * entries once, creating directories and copying files under descDir and logging through
 * FileLookLogger. extractCrx returns the original .zip if it has a root manifest.json, and
 * otherwise copies its first .crx entry to a temp file.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    public static final class FileLookLogger {

        /**
         * Prefix and message are joined with no separator, so log("x") prints FileLookLogx.
         */
        public static void log(String message) {
            System.out.println("FileLookLog".concat(message));
        }
    }

    public static void zipDirectory(String sourceFolderPath, String zipFilePath) throws Exception {
        ZipOutputStream zipOutputStream =
                new ZipOutputStream(new FileOutputStream(zipFilePath));
        try {
            File sourceFolder = new File(sourceFolderPath);
            // For /data/src this passes dirPath /data/, name src and relativePath /data/src/, so a
            // file /data/src/a.txt is stored as a.txt, without the folder name.
            addToZip(
                    sourceFolder.getParent() + File.separator,
                    sourceFolder.getName(),
                    zipOutputStream,
                    sourceFolderPath + "/");
            // finish writes the central directory; the finally still closes the stream if zipping
            // fails.
            zipOutputStream.finish();
        } finally {
            zipOutputStream.close();
        }
    }

    // 压缩zip
    public static void addToZip(
            String dirPath,
            String fileName,
            ZipOutputStream zipOutputStream,
            String relativePath)
            throws Exception {

        File sourceFile = new File(UrlUtil.join(dirPath, fileName));
        // Anything that is not a regular file is handled as a directory.
        if (sourceFile.isFile()) {
            ZipEntry zipEntry = new ZipEntry((dirPath + fileName).replace(relativePath, ""));
            try (FileInputStream fileInputStream = new FileInputStream(sourceFile)) {
                // The entry is opened inside the try, so the input stream closes even if writing
                // fails.
                zipOutputStream.putNextEntry(zipEntry);
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read != -1) {
                        zipOutputStream.write(buffer, 0, read);
                    } else {
                        zipOutputStream.closeEntry();
                        return;
                    }
                }
            }
        } else {
            String[] list = sourceFile.list();
            // An empty directory still gets an entry so it appears in the archive. That entry is
            // named by its path with relativePath removed plus "/", like files; the empty source
            // folder itself keeps its last segment plus the platform separator. A failure here is
            // only printed.
            if (list.length <= 0) {
                try {
                    String emptyDirName = (dirPath + fileName + "/").replace(relativePath, "");
                    zipOutputStream.putNextEntry(new ZipEntry(emptyDirName.isEmpty() ? fileName + File.separator : emptyDirName));
                    zipOutputStream.closeEntry();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (String child : list) {
                // Children are joined with "/" rather than File.separator, matching the separator
                // that ZIP entry names use.
                addToZip(dirPath + fileName + "/", child, zipOutputStream, relativePath);
            }
        }
    }

    /**
     * 解压
     */
    public static void unzip(File zipFile, String descDir) throws IOException {
        ZipFile zf = new ZipFile(zipFile);
        for (Enumeration entries = zf.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) (entries.nextElement());
            // 跳过会写到目标目录之外的条目
            if (("/" + entry.getName() + "/").contains("/../")) {
                continue;
            }
            if (entry.isDirectory()) {
                FileLookLogger.log("解压目录 = " + entry.getName());
                // descDir is prefixed as is, so it has to end with a separator.
                String filePath = descDir + entry.getName();
                filePath = new String(filePath.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                FileLookLogger.log("解压保存地址 = " + filePath);
                File file = new File(filePath);
                file.mkdir();
            } else {
                if (entry.getName().contains("/")) {
                    // a/b/c.txt yields a/b, created with mkdirs, so files unpack even when their
                    // directory entries are absent or come later.
                    String filePath = entry.getName().substring(0, entry.getName().lastIndexOf("/"));
                    String path = descDir.concat(filePath);
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }
                FileLookLogger.log("解压出来的文件 = " + entry.getName());
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(new StringBuilder(descDir).append(entry.getName()).toString()));
                     InputStream is = new BufferedInputStream(zf.getInputStream(entry))) {
                    int readLen = 0;
                    byte[] buf = new byte[1024 * 10];
                    // Each read asks for at most 1024 bytes, although the buffer holds 10240.
                    while ((readLen = is.read(buf, 0, 1024)) != -1) {
                        os.write(buf, 0, readLen);
                    }
                } catch (IOException e) {
                    // The ZipFile is closed before the copy failure propagates.
                    zf.close();
                    throw e;
                }
            }
        }
        zf.close();
    }

    /**
     * 解压CRX文件并返回可加载的文件路径
     * @param crxFile 原始CRX文件
     * @param tempDir 临时目录
     * @return 可加载的文件（可能是提取出的内部CRX文件或原始文件）
     */


    public static File extractCrx(File crxFile, File tempDir) {
        // 只处理ZIP文件 (CRX是基于ZIP的格式)
        if (!crxFile.exists() || !crxFile.getName().toLowerCase().endsWith(".zip")) {
            // The extension check ignores case, so x.ZIP is processed, while a .crx file passes
            // through untouched.
            return crxFile;
        }

        // try-with-resources closes the ZipFile on every exit, including the early return of the
        // temp file.
        try (ZipFile zipFile = new ZipFile(crxFile)) {
            // 检查ZIP内是否有需要的文件
            boolean hasManifest = false;
            // Copied into a list so the entries can be walked twice.
            List<? extends ZipEntry> entries = Collections.list(zipFile.entries());

            // 第一次遍历：检查文件类型
            for (ZipEntry entry : entries) {
                String name = entry.getName();
                if (entry.isDirectory()) continue;

                // Only a root-level manifest.json counts; sub/manifest.json is skipped.
                if (name.contains("/")) continue;

                if (name.equalsIgnoreCase("manifest.json")) {
                    hasManifest = true;
                    break; // 找到manifest.json立即处理
                }
            }

            // 第二次遍历：检查CRX文件
            if (!hasManifest) {
                // Runs only when there is no root manifest, and takes the first .crx entry in ZIP
                // order at any depth, since no "/" check is made here.
                for (ZipEntry entry : entries) {
                    String name = entry.getName();
                    if (entry.isDirectory()) continue;

                    if (name.toLowerCase().endsWith(".crx")) {
                        // 提取内部CRX文件
                        File tempCrx = new File(tempDir, "temp_" + UUID.randomUUID() + ".crx");
                        // The random UUID keeps repeated extractions from colliding; nothing here
                        // deletes the temp file.
                        try (InputStream in = zipFile.getInputStream(entry);
                             OutputStream out = new FileOutputStream(tempCrx)) {
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        }
                        return tempCrx; // 返回提取的CRX文件
                    }
                }
            }

        } catch (IOException e) {
            // Open or copy failures are only printed, and the original file is returned below.
            e.printStackTrace();
        }

        return crxFile; // 未提取时返回原始文件
    }

}
