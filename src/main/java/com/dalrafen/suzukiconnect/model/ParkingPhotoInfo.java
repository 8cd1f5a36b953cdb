/*
 * Holds a photo's int id and path together with a checkbox flag.
 */
package com.dalrafen.suzukiconnect.model;

public class ParkingPhotoInfo {

    public String mPhotoPath;
    public int mId;
    /**
     * Starts false for every new instance; the only constructor takes id and path, so the flag
     * changes only through setCheckedCheckBox or direct field writes.
     */
    public boolean CheckedCheckBox = false;

    public ParkingPhotoInfo(int id, String photoPath) {
        mId = id;
        mPhotoPath = photoPath;
    }

    public boolean getCheckedCheckBox() {
        return CheckedCheckBox;
    }

    public int getmId() {
        return mId;
    }

    public String getmPhotoPath() {
        return mPhotoPath;
    }

    public void setCheckedCheckBox(boolean checkedCheckBox) {
        CheckedCheckBox = checkedCheckBox;
    }

    public void setmId(int id) {
        mId = id;
    }

    public void setmPhotoPath(String photoPath) {
        mPhotoPath = photoPath;
    }
}
