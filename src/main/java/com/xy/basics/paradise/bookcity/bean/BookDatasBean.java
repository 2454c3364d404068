/*
 * Holds one list row as a plain mutable bean: a book row is filled field by field through setters,
 * while a title or expand row is made at once with the two-argument constructor, and the two
 * download fields are updated in place as the download goes on.
 */
package com.xy.basics.paradise.bookcity.bean;

/**
 * One row of the book city list: a book of the studentBooks reply (itemType 0), or a title row
 * (itemType 1 to 6) or the expand/close row (7) built by the app. fileLength and progress are the
 * row's download, in bytes (fileLength 0: none).
 */
public class BookDatasBean {

    private String bookCode;
    private String name;
    private String photoOos;
    private String indexRecommended;
    private String eBookFileOos_2208;
    private String eBookFileOos_1334;
    /**
     * itemType has no setter, so it is fixed when the row is built: the no-argument constructor
     * leaves it 0, a book row, and only the two-argument constructor makes a title or expand row.
     */
    private int itemType;
    private int fileLength;
    /**
     * progress is counted against fileLength, so a percentage must check fileLength for 0 first;
     * for example, progress 512 of fileLength 2048 is 25%.
     */
    private int progress;

    public BookDatasBean() {
    }

    public BookDatasBean(String name, int itemType) {
        this.name = name;
        this.itemType = itemType;
    }

    public String getBookCode() {
        return bookCode;
    }

    public void setBookCode(String bookCode) {
        this.bookCode = bookCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoOos() {
        return photoOos;
    }

    public void setPhotoOos(String photoOos) {
        this.photoOos = photoOos;
    }

    public String getIndexRecommended() {
        return indexRecommended;
    }

    public void setIndexRecommended(String indexRecommended) {
        this.indexRecommended = indexRecommended;
    }

    public String getEBookFileOos_2208() {
        return eBookFileOos_2208;
    }

    public void setEBookFileOos_2208(String eBookFileOos_2208) {
        this.eBookFileOos_2208 = eBookFileOos_2208;
    }

    public String getEBookFileOos_1334() {
        return eBookFileOos_1334;
    }

    public void setEBookFileOos_1334(String eBookFileOos_1334) {
        this.eBookFileOos_1334 = eBookFileOos_1334;
    }

    public int getItemType() {
        return itemType;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
