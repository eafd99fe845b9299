package com.fendaro.items;

/**
 * A picked document as listed by DocumentsUploadAdapter: its name, local path and size text.
 */
public class DocumentsItem {

    private String fileName;
    private String filePath;
    private String fileSize;

    public DocumentsItem(String fileName, String filePath, String fileSize) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Display text, e.g. "120 KB".
     */
    public String getFileSize() {
        return fileSize;
    }
}
