package com.xy.basics.work;

/**
 * A recording waiting to be uploaded: the local file, its object key in the bucket and the
 * address it will have once uploaded. Saved with fastjson, hence the no-arg constructor and the
 * accessors.
 */
public class StudentSoundsTempPath {

    public String wavPath;
    public String objectKey;
    public String url;

    public StudentSoundsTempPath() {
    }

    public StudentSoundsTempPath(String wavPath, String objectKey, String url) {
        this.wavPath = wavPath;
        this.objectKey = objectKey;
        this.url = url;
    }

    public String getWavPath() {
        return wavPath;
    }

    public void setWavPath(String wavPath) {
        this.wavPath = wavPath;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
