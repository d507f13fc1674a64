package com.pp.teappt.download.oss;

/**
 * One video object of the storage: its key (path), file name ("2.title.mp4") and title.
 */
public class OssVideo {

    private final String path;

    public OssVideo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The name without its leading number and its extension. */
    public String getTitle() {
        String name = getName();
        int start = name.indexOf('.') + 1;
        int end = name.lastIndexOf('.');
        return end > start ? name.substring(start, end) : name;
    }
}
