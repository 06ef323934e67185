package com.arialyy.aria.m3u8;

import android.os.Parcel;
import android.os.Parcelable;

import com.arialyy.aria.orm.DbEntity;
import com.arialyy.aria.orm.annotation.Default;

/**
 * Holds the key settings for a run of TS segments starting at peerIndex. M3u8Util reads a list of
 * these from JSON and hands iv, method and keyPath to DecryptHelper. The class can be sent through
 * a Parcel and saved as a DbEntity.
 */
public class TSDecryptEntity extends DbEntity implements Parcelable {
  /**
   * Rebuilds instances through the protected Parcel constructor.
   */
  public static final Creator<TSDecryptEntity> CREATOR = new Creator<TSDecryptEntity>() {
    @Override public TSDecryptEntity createFromParcel(Parcel in) {
      return new TSDecryptEntity(in);
    }

    @Override public TSDecryptEntity[] newArray(int size) {
      return new TSDecryptEntity[size];
    }
  };

  /**
   * First segment position this entry covers. It stays in effect until an entry with a higher
   * peerIndex takes over.
   */
  public int peerIndex;

  /**
   * Either "0x"-prefixed hex or a plain string, and used only when it yields 16 bytes.
   */
  public String iv;
  public String keyUrl;
  public String keyFormat;

  /**
   * A non-empty value without "AES" makes the segment be copied undecrypted.
   */
  public String method;

  public String getMethod() {
    return method;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  /**
   * 用来记录当前ts的key位置
   */
  public String keyPath;

  /**
   * Defaults to "1" both on new objects and in stored rows.
   */
  @Default("1") public String keyFormatVersion = "1";

  public String getIv() {
    return iv;
  }

  public void setIv(String iv) {
    this.iv = iv;
  }

  public String getKeyUrl() {
    return keyUrl;
  }

  public void setKeyUrl(String keyUrl) {
    this.keyUrl = keyUrl;
  }

  public String getKeyFormat() {
    return keyFormat;
  }

  public void setKeyFormat(String keyFormat) {
    this.keyFormat = keyFormat;
  }

  public String getKeyFormatVersion() {
    return keyFormatVersion;
  }

  public void setKeyFormatVersion(String keyFormatVersion) {
    this.keyFormatVersion = keyFormatVersion;
  }

  public String getKeyPath() {
    return keyPath;
  }

  public void setKeyPath(String keyPath) {
    this.keyPath = keyPath;
  }

  /**
   * Gson in M3u8Util uses this constructor when it builds entries from JSON.
   */
  public TSDecryptEntity() {
  }

  /**
   * The read order must match writeToParcel exactly, because Parcel fields carry no names.
   */
  protected TSDecryptEntity(Parcel in) {
    peerIndex = in.readInt();
    keyPath = in.readString();
    keyUrl = in.readString();
    method = in.readString();
    keyFormat = in.readString();
    keyFormatVersion = in.readString();
    iv = in.readString();
  }

  /**
   * This write order is mirrored by the Parcel constructor, so any change must be made in both.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(peerIndex);
    dest.writeString(keyPath);
    dest.writeString(keyUrl);
    dest.writeString(method);
    dest.writeString(keyFormat);
    dest.writeString(keyFormatVersion);
    dest.writeString(iv);
  }

  @Override public int describeContents() {
    return 0;
  }


}
