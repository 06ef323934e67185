/*
 * Packs and unpacks zip archives on the local file system. zipFolder walks a folder recursively
 * through addToZip and stores entries relative to that folder. unpackCrx skips the CRX header and
 * streams the rest as a zip, extractCrxFromZip pulls the first .crx out of a zip that has no root
 * manifest.json, and unzip writes every entry of a zip file under a target path. Both extractors
 * check each entry with ensureInside before writing, stopping with an IOException when an entry
 * resolves outside the target folder.
 */
package app.web;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public  class ArchiveUtils {




    /**
     * Recursive worker: path is the parent directory with a trailing separator and srcFile the
     * child name. Entry names drop removePath; for zipFolder("/data/ext", out), the file
     * /data/ext/a/b.txt becomes the entry "a/b.txt".
     */
    private static void addToZip(String path, String srcFile, ZipOutputStream zip, String removePath)
            throws Exception {
        if(zip == null){
            return;
        }
        File folder = new File(path + srcFile);
        // Files are copied in 4 KB chunks, and each entry is closed before the next is opened, as
        // ZipOutputStream requires.
        if (folder.isFile()) {
            ZipEntry zipEntry = new ZipEntry((path + srcFile).replace(removePath, ""));
            try (FileInputStream fi = new FileInputStream(folder)) {
                zip.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[1024 * 4];
                while ((len = fi.read(buffer)) != -1) {
                    zip.write(buffer, 0, len);
                }
                zip.closeEntry();
            }
        } else {
            String fileList[] = folder.list();
            // 如果文件夹为空时新建压缩项并关闭
            if (fileList.length <= 0) {
                try {
                    // Empty directories get an entry named by the stripped full path plus "/", like
                    // files; the empty source folder itself keeps its bare name plus separator.
                    String emptyFolderName = (path + srcFile + "/").replace(removePath, "");
                    ZipEntry emptyRootFolder = new ZipEntry(emptyFolderName.isEmpty() ? srcFile + File.separator : emptyFolderName);
                    // Worked example: an empty root /data/ext strips to "" and is stored as "ext"
                    // plus the separator, while an empty /data/ext/e becomes "e/". A failure here
                    // is printed and the walk goes on.
                    zip.putNextEntry(emptyRootFolder);
                    zip.closeEntry();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            //如果有子文件, 遍历子文件
            for (int i = 0; i < fileList.length; i++) {
                // Children are visited with "/" appended to the path, so nested names build up as
                // parent/child.
                addToZip(path + srcFile + "/", fileList[i], zip, removePath);
            }
        }
    }

    public static void zipFolder(String srcFolder, String zipFileName) throws Exception {

        // The output stream is opened before the try, and finish then close run through finally so
        // the zip's central directory is written even if the walk fails.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFileName));
        try {
            File folder = new File(srcFolder);

            // path is the folder's parent plus separator, and removePath is the folder itself plus
            // "/", which strips the folder's own name from every entry.
            String path = folder.getParent() + File.separator;
            String removePath = srcFolder + "/";
            addToZip(path, folder.getName(), zip, removePath);

            zip.finish();
        } finally {
            zip.close();
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. The separator on the prefix keeps /data/out from
     * accepting /data/outside, and /data/out/../x resolves to /data/x and is rejected.
     */
    private static void ensureInside(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("压缩包条目超出解压目录：" + target.getPath());
        }
    }

    /**
     * unzip joins savePathDir and entry names directly, so a path without a trailing separator
     * acts as a name prefix: "/data/ext_" plus "a.txt" writes /data/ext_a.txt, which is why the
     * check base is the parent, /data. An empty path uses the working directory, and a path with
     * no parent checks against itself.
     */
    private static File unzipBase(String savePathDir) {
        if (savePathDir.isEmpty()) {
            return new File(".");
        }
        if (savePathDir.endsWith("/") || savePathDir.endsWith(File.separator)) {
            return new File(savePathDir);
        }
        File parent = new File(savePathDir).getAbsoluteFile().getParentFile();
        return parent != null ? parent : new File(savePathDir).getAbsoluteFile();
    }

    /**
     * skip may move fewer bytes than asked or none at all; when it returns zero, reading one byte
     * either advances or shows end of stream, and then the method returns quietly.
     */
    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    return;
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }

    /**
     * Copies with an 8 KB buffer until end of stream and does not close either stream; the caller
     * owns both.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
    }

    /**
     * The header is read field by field in little-endian order: the "Cr24" magic, a version that
     * must be 2 or 3, one length, and a second length only for version 2. Their sum is skipped,
     * and everything after it is read as a zip stream.
     */
    public static void unpackCrx(String crxFilePath, String destinationDir) throws IOException {
        try (FileInputStream fis = new FileInputStream(crxFilePath);
             BufferedInputStream bis = new BufferedInputStream(fis)) {

            // 读取并验证CRX文件标识
            byte[] magicBytes = new byte[4];
            bis.read(magicBytes);
            if (!new String(magicBytes, "UTF-8").equals("Cr24")) {
                throw new IOException("不是有效的CRX文件！");
            }

            // 读取版本信息
            byte[] versionBytes = new byte[4];
            bis.read(versionBytes);
            int version = ByteBuffer.wrap(versionBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
            if (version != 2 && version != 3) {
                throw new IOException("不支持的CRX版本：" + version);
            }

            // 读取头部长度并跳过头部数据
            byte[] keyLengthBytes = new byte[4];
            bis.read(keyLengthBytes);
            int keyLength = ByteBuffer.wrap(keyLengthBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
            long headerLength = keyLength;
            if (version == 2) {
                byte[] sigLengthBytes = new byte[4];
                bis.read(sigLengthBytes);
                headerLength += ByteBuffer.wrap(sigLengthBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
            }
            // skip may skip fewer bytes than asked, so skipping repeats until the header is passed.
            skipFully(bis, headerLength);

            // 解压ZIP部分
            File baseDir = destinationDir.isEmpty() ? new File(File.separator) : new File(destinationDir);
            try (ZipInputStream zis = new ZipInputStream(bis)) {
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    File file = new File(destinationDir, entry.getName());
                    // The check runs before any directory or file is created, so a bad entry stops
                    // extraction with an IOException; entries written earlier stay on disk.
                    ensureInside(baseDir, file);
                    if (entry.isDirectory()) {
                        file.mkdirs();
                    } else {
                        // Parent directories are created here because a zip may list files without
                        // separate directory entries.
                        file.getParentFile().mkdirs(); // 创建所有父目录
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            byte[] buffer = new byte[4096];
                            int count;
                            while ((count = zis.read(buffer)) > 0) {
                                fos.write(buffer, 0, count);
                            }
                        }
                    }
                    zis.closeEntry();
                }
            }
        }
    }


    /**
     * zip包根目录中没有manifest.json时，提取里面第一个crx出来；否则原样返回
     */
    public static File extractCrxFromZip(File zipFile, File outputDir){
        // Returns the input unchanged when it is missing, not named .zip, has a root-level
        // manifest.json (a name without "/", matched ignoring case), has no .crx entry, or an
        // IOException occurs. Otherwise the first .crx in entry order is copied to a new
        // temp_<UUID>.crx in outputDir, and the caller owns that file.
        if (!zipFile.exists() || !zipFile.getName().toLowerCase().endsWith(".zip")) {
            return zipFile;
        }

        try (ZipFile zip = new ZipFile(zipFile)){
            List<? extends ZipEntry> entries = Collections.list(zip.entries());

            // 第一阶段：检查根目录的 manifest.json
            boolean hasManifest = false;
            for (ZipEntry entry : entries) {
                if (!entry.isDirectory() &&
                        !entry.getName().contains("/") &&
                        entry.getName().equalsIgnoreCase("manifest.json")) {
                    hasManifest = true;
                    break;
                }
            }

            if (!hasManifest) {
                // 第二阶段：提取第一个 .crx 文件
                for (ZipEntry entry : entries) {
                    String name = entry.getName();
                    if (!entry.isDirectory() &&
                            name.toLowerCase().endsWith(".crx")) {

                        // 生成唯一临时文件
                        File tempCrx = new File(outputDir,
                                "temp_" + UUID.randomUUID() + ".crx");

                        try (InputStream is = zip.getInputStream(entry);
                             OutputStream os = new FileOutputStream(tempCrx)) {
                            copyStream(is, os);
                            return tempCrx;
                        }


                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // 默认返回原始文件
        return zipFile;
    }
    /**
     * 解压扩展程序
     *
     * @param fileZip     被解压的扩展程序
     * @param savePathDir 解压地址
     * @return 解压完成后返回true
     * @throws IOException 读写文件失败时
     */
    public static boolean unzip(File fileZip, String savePathDir) throws IOException {
        // Never returns false: it either reaches the final true or throws. The ZipFile is closed
        // before each rethrow and at the end.
        boolean successful;
        ZipFile zipFile = new ZipFile(fileZip);
        Enumeration<? extends ZipEntry> emu = zipFile.entries();
        ZipEntry entry;
        int BUFF_SIZE = 10240;
        byte[] buffer = new byte[BUFF_SIZE];
        File baseDir = unzipBase(savePathDir);
        while (emu.hasMoreElements()) {
            entry = emu.nextElement();
            try {
                // The check uses the same joined path that is written below, against the base
                // chosen by unzipBase, so only entries whose resolved path stays under that base
                // are extracted.
                ensureInside(baseDir, new File(savePathDir + entry.getName()));
            } catch (IOException e) {
                zipFile.close();
                throw e;
            }
            if (entry.isDirectory()) {
                DebugLog.print("FileLookLog", "解压目录 = " + entry.getName());

                String entryPath = savePathDir + entry.getName();
                String entryPathUTF8 = new String(entryPath.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                DebugLog.print("FileLookLog", "解压保存地址 = " + entryPathUTF8);
                File dir = new File(entryPathUTF8);
                // mkdir creates only the last level; missing parents for files are made separately
                // below.
                dir.mkdir();
                continue;
            }
            String filePath = entry.getName();
            if (filePath.contains("/")) {
                // For "a/b/c.js" the folder part is "a/b", and mkdirs creates both levels under
                // savePathDir.
                String folder = filePath.substring(0, filePath.lastIndexOf("/"));
                File topDir = new File(savePathDir + folder);
                if (!topDir.exists()) {
                    topDir.mkdirs();
                }
            }

            DebugLog.print("FileLookLog", "解压出来的文件 = " + entry.getName());
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(savePathDir + entry.getName()));
                 InputStream in = new BufferedInputStream(zipFile.getInputStream(entry))) {
                int realLength;
                // Reads at most 1024 bytes per call even though the buffer holds 10240, so only
                // the first 1 KB of the buffer is used.
                while ((realLength = in.read(buffer, 0, 1024)) != -1) {
                    out.write(buffer, 0, realLength);
                }
            } catch (IOException e) {
                zipFile.close();
                throw e;
            }
        }
        zipFile.close();
        successful = true;
        return successful;
    }

    /**
     * Prints the tag and message joined with no separator to standard output.
     */
    static class DebugLog {
        static void print(String logTag, String msg) {
           System.out.println(logTag + msg);
        }
    }

}
