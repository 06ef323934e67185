/*
 * Holds a user's profile fields; only img, nickname and tel have setters here. The other fields
 * stay null, or 0 for id, unless they are assigned elsewhere in the package.
 */
package com.norvanex.modulebase.events;


public class UserMsgBean {
   public final String getBookkey() {
      return this.bookkey;
   }

   public final int getId() {
      return this.id;
   }

   public final String getImg() {
      return this.img;
   }

   public final String getMkey() {
      return this.mkey;
   }

   public final String getMailbox() {
      return this.mailbox;
   }

   public final String getNickname() {
      return this.nickname;
   }

   public final String getQq() {
      return this.qq;
   }

   public final String getTel() {
      return this.tel;
   }

   public final String getWx() {
      return this.wx;
   }

   int id;

   public final void setImg(String img) {
      this.img = img;
   }

   public final void setNickname(String nickname) {
      this.nickname = nickname;
   }

   public final void setTel(String tel) {
      this.tel = tel;
   }

   String bookkey;
   String mkey;
   String nickname;
   String qq;
   String img;
   String mailbox;
   String wx;
   String tel;

   @Override
   public final String toString() {
      // Lists mkey, nickname, qq, img, mailbox, wx and tel in that order and leaves out id and
      // bookkey. A null field shows up as the text null.
      return new StringBuilder().append("UserMsgBean{mkey='").append(this.mkey).append("', nickname='").append(this.nickname).append("', qq='").append(this.qq).append("', img='").append(this.img).append("', mailbox='").append(this.mailbox).append("', wx='").append(this.wx).append("', tel='").append(this.tel).append("'}").toString();

   }
}
