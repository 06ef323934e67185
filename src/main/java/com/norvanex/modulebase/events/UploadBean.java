/*
 * Holds a file URL, an int err and a msg; only fileurl has a getter.
 */
package com.norvanex.modulebase.events;

public class UploadBean {
   String fileurl;

   public final String getFileurl() {
      return this.fileurl;
   }

   int err;
   String msg;
}
