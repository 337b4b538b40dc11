/*
 * Plain holder for one contact: id, phone, name, photo URL, and the sort letter that drives
 * ordering and section headers.
 */
package com.example.huihui.sortlistview;

public final class SortModel {
    /**
     * These fields are package-private, and SortAdapter reads name and photoUrl directly rather
     * than through getters.
     */
    String id;
    String phone;
    String name;
    String photoUrl;
    /**
     * PinyinComparator and SortAdapter call methods on this value, so it must be non-null and
     * non-empty.
     */
    private String sortLetter;
    
    public final String getId() {
        return id;
    }
    
    public final void setId(String id) {
        this.id = id;
    }
    
    public final String getPhone() {
        return phone;
    }
    
    public final void setPhone(String phone) {
        this.phone = phone;
    }
    
    public final String getName() {
        return name;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final String getPhotoUrl() {
        return photoUrl;
    }
    
    public final void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    
    public final String getSortLetter() {
        return sortLetter;
    }
    
    public final void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
