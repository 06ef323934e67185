/*
 * NanoHTTPD server that serves local files, with the source picked by its listening port. Ports at
 * or above the random base port map to entries of the application's crx list, port 21061 serves
 * the custom font, and any other port serves the shared rootFile or files beside it. "/" or an
 * empty URI gets an HTML list linking the root file, and OPTIONS gets an empty OK. CORS headers
 * are appended to every response at the end. Each instance registers itself with the application
 * context when built, and close stops it under the instance lock.
 */
package unnamed;

import app.web.FileUtils;

import fi.iki.elonen.NanoHTTPD;

import android.text.TextUtils;

import com.norvanex.modulebase.beans.VellaNexCrxBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class LocalFileServer extends NanoHTTPD implements FileServer {
    public final File rootFile;
    /**
     * The font path is shared by all instances and cached after the first lookup for port 21061;
     * later requests reuse it without checking the disk.
     */
    public static String path;
    /**
     * Chosen once per process, between 22012 and 23011. A server listening on base+N serves the
     * Nth crx list entry.
     */
    public static final int port = 22012 +(int)(Math.random() * 1000);
    public LocalFileServer(File file, int listenPort) {
         super(listenPort);
         this.rootFile = file;
         BaseApplication.getAppContext().addFileList(this);
    }
    @Override
    public final void close() {
        synchronized (this) {
            this.stop();
        }
    }
    @Override
    public final Response serve(IHTTPSession request) {

        Response response;

        // Preflight requests get an empty body, so only the CORS headers added below carry
        // information.
        if("OPTIONS".equalsIgnoreCase(String.valueOf(request.getMethod()))) {
            response = newFixedLengthResponse(Response.Status.OK, "text/plain", "");
        }
        else if(!"/".equals(request.getUri()) && !request.getUri().equals("")) {
            try {

                String filePath = request.getUri();
                int currentPort = this.getListeningPort();
                // A path containing the Android app-data storage segment is served as given only
                // if its canonical path still contains that segment. Any other path is resolved
                // under the crx folder and must stay inside it.
                if(currentPort >= port) {
                    // Extension files are resolved against the folder of the extension bound to this port
                    if(!filePath.contains("storage/emulated/0/Android/data")) {
                        // currentPort - port indexes the crx list: base 22500 and listening port
                        // 22502 pick entry 2. An index past the end throws and lands in the error
                        // page below.
                        String crxPath = BaseApplication.getAppContext().getCrxList().get(currentPort - port).getPath();
                        filePath = crxPath + "/" + filePath;
                        // The canonical containment check rejects ".." segments that would climb
                        // out of the crx folder.
                        if(!isInside(new File(crxPath), new File(filePath))) {
                            throw new FileNotFoundException(filePath);
                        }
                    } else if(!new File(filePath).getCanonicalPath().contains("storage/emulated/0/Android/data")) {
                        throw new FileNotFoundException(filePath);
                    }
                }
                else if(currentPort == 21061){
                    // The custom font is served, preferring a .woff next to the .ttf
                    try {
                        // A .woff sibling of the configured .ttf is preferred when it exists. If
                        // an exception occurs, the plain .ttf path is used without being cached.
                        if(TextUtils.isEmpty(path)) {
                            File woffFile = new File(FileUtils.getCustomFontPath().replace(".ttf", ".woff"));
                            if(woffFile.exists()) {
                                filePath = FileUtils.getCustomFontPath().replace(".ttf", ".woff");
                            } else {
                                filePath = FileUtils.getCustomFontPath();
                            }
                            path = filePath;
                        } else {
                            filePath = path;
                        }
                    }
                    catch(Exception e) {
                        filePath = FileUtils.getCustomFontPath();
                    }
                }
                else {
                    // Shared files are served from the folder of the shared file
                    File sharedFile = this.rootFile;
                    // rootFile may be a directory or a single file. For a file, its parent folder
                    // is the allowed base; a file with no parent allows only itself.
                    File baseDir = sharedFile.isDirectory() ? sharedFile : sharedFile.getParentFile();
                    File requestedFile = new File(filePath);
                    boolean allowed = baseDir == null
                            ? requestedFile.getCanonicalPath().equals(sharedFile.getCanonicalPath())
                            : isInside(baseDir, requestedFile);
                    if(!allowed) {
                        throw new FileNotFoundException(filePath);
                    }
                }

                // available() is used as the content length; for a FileInputStream this is the
                // count of remaining bytes in the file.
                FileInputStream fileInputStream = new FileInputStream(filePath);
                if(currentPort >= port) {
                    response = newFixedLengthResponse(Response.Status.OK, FileUtils.getMimeTypeFromFileName(filePath), fileInputStream, (long)fileInputStream.available());
                    response.addHeader("Access-Control-Allow-Origin", "*");
                }
                else if(!filePath.contains(".mp4")) {
                    if(!filePath.contains(".m3u8")) {
                        if(!filePath.contains(".ttf") && !filePath.contains(".woff")) {
                            response = newFixedLengthResponse(Response.Status.OK, "video/mp4", fileInputStream, (long)fileInputStream.available());
                        }
                        else {
                            response = newFixedLengthResponse(Response.Status.OK, "application/x-font-ttf", fileInputStream, (long)fileInputStream.available());
                            response.addHeader("Access-Control-Allow-Origin", "*");
                        }
                    }
                    else {
                        response = newFixedLengthResponse(Response.Status.OK, "application/x-mpegURL", fileInputStream, (long)fileInputStream.available());
                    }
                }
                else {
                    response = newFixedLengthResponse(Response.Status.OK, "video/mp4", fileInputStream, (long)fileInputStream.available());
                }
            }
            catch(Exception e) {
                // Any failure, including a rejected path, a bad crx index or a missing file, is
                // logged and answered with status OK and a fixed HTML body.
                e.printStackTrace();
                response = newFixedLengthResponse(Response.Status.OK, "text/html", "<!DOCTYPE html><html>body>Sorry,Can\'t Foundnull !</body></html>\n");
            }
        }
        else {
            // The listing shows only the root file, linked by its path, followed by one fixed text
            // item.
            StringBuilder stringBuilder = new StringBuilder("<!DOCTYPER html><html><body><ol>");
            File rootFile = this.rootFile;
            if(rootFile.exists()) {
                stringBuilder.append("<li> <a href=\"" + rootFile.getPath() + "\">" + rootFile.getName() + "</a></li>");
            }

            stringBuilder.append("<li>\u5206\u4eab\u6587\u4ef6\u6570\u91cf\uff1a1</li></ol></body></html>\n");
            response = newFixedLengthResponse(Response.Status.OK, "text/html", stringBuilder.toString());
        }
        response.addHeader("Access-Control-Allow-Origin", "*");
        response.addHeader("Access-Control-Allow-Methods", "GET, HEAD, OPTIONS");
        // The preflight's requested headers are echoed back when present; otherwise a default set
        // that includes Range is allowed.
        String requestHeaders = request.getHeaders().get("access-control-request-headers");
        if(TextUtils.isEmpty(requestHeaders)) {
            requestHeaders = "Origin, Content-Type, Accept, Range";
        }

        response.addHeader("Access-Control-Allow-Headers", requestHeaders);
        response.addHeader("Access-Control-Expose-Headers", "Content-Length, Content-Range, Accept-Ranges");
        response.addHeader("Access-Control-Max-Age", "86400");
        // Private network access is granted only when the request explicitly asks for it.
        if("true".equalsIgnoreCase(request.getHeaders().get("access-control-request-private-network"))) {
            response.addHeader("Access-Control-Allow-Private-Network", "true");
        }

        return response;
    }

    /**
     * Canonical paths resolve symlinks and ".." before comparing. Adding the separator stops a
     * sibling such as /data/app2 from matching the base /data/app.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
}
