// Stand-in for the PictureSelector fork's com.luck.picture.lib.entity.LocalMedia (io.github.lucksiege:pictureselector
// is not served): one picked gallery item, with the fields the app added to its fork (cache copy, face data, I2V sample).
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brimelor.base.tc.DetectResponse;
import com.google.gson.Gson;

public class LocalMedia implements Parcelable {

    private long id;
    /** content:// uri (or file path) of the item */
    private String path;
    /** absolute file path */
    private String realPath;
    private String fileName;
    private String mimeType;
    private long size;
    private int width;
    private int height;

    // fields added by the app's fork
    /** uri the fork's helpers open with the ContentResolver */
    private String smartPath;
    /** path of the app's own cache copy of the item */
    private String cacheFileName;
    private DetectResponse detectResponse = new DetectResponse();
    private int faceShape;
    private String i2VSampleOriginUrl;
    private String i2VSampleId;

    public LocalMedia() {
    }

    protected LocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        realPath = in.readString();
        fileName = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        smartPath = in.readString();
        cacheFileName = in.readString();
        String detect = in.readString();
        detectResponse = detect == null ? new DetectResponse() : new Gson().fromJson(detect, DetectResponse.class);
        faceShape = in.readInt();
        i2VSampleOriginUrl = in.readString();
        i2VSampleId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(fileName);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(smartPath);
        dest.writeString(cacheFileName);
        dest.writeString(detectResponse == null ? null : new Gson().toJson(detectResponse));
        dest.writeInt(faceShape);
        dest.writeString(i2VSampleOriginUrl);
        dest.writeString(i2VSampleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    /** the path to open: the cache copy if made, else the real file, else the uri */
    public String getAvailablePath() {
        if (!TextUtils.isEmpty(cacheFileName)) return cacheFileName;
        if (!TextUtils.isEmpty(realPath)) return realPath;
        return path;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getSmartPath() { return smartPath; }
    public void setSmartPath(String smartPath) { this.smartPath = smartPath; }
    public String getCacheFileName() { return cacheFileName; }
    public void setCacheFileName(String cacheFileName) { this.cacheFileName = cacheFileName; }
    public DetectResponse getDetectResponse() { return detectResponse; }
    public void setDetectResponse(DetectResponse detectResponse) { this.detectResponse = detectResponse; }
    public int getFaceShape() { return faceShape; }
    public void setFaceShape(int faceShape) { this.faceShape = faceShape; }
    public String getI2VSampleOriginUrl() { return i2VSampleOriginUrl; }
    public void setI2VSampleOriginUrl(String i2VSampleOriginUrl) { this.i2VSampleOriginUrl = i2VSampleOriginUrl; }
    public String getI2VSampleId() { return i2VSampleId; }
    public void setI2VSampleId(String i2VSampleId) { this.i2VSampleId = i2VSampleId; }
}
