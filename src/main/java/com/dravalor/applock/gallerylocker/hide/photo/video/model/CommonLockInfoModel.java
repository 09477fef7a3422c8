/*
 * A mutable bean with two constructors: an empty one for filling from a database row and one for a
 * new launcher app. Every field has a plain getter and setter. isLocked is kept boxed, unlike the
 * other flags.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.model;

/**
 * One row of the commlockInfo table: an app of the launcher list and whether it is locked.
 * isLocked is a nullable Boolean; a new model starts unlocked.
 */
public class CommonLockInfoModel {
    private long id;
    private String packageName;
    private String appName;
    private boolean isFaviterApp;
    private String appInfo;
    private boolean isSysApp;
    /**
     * Starts as false, but setLocked accepts null, so isLocked can later return null.
     */
    private Boolean isLocked = false;
    private String topTitle;
    private boolean isSetUnLock;
    private long primeId;

    public CommonLockInfoModel() {
    }

    /**
     * The primitive isLocked argument is boxed on assignment, so models built here never hold
     * null.
     */
    public CommonLockInfoModel(String packageName, String appName, boolean isLocked, boolean isFaviterApp) {
        this.packageName = packageName;
        this.appName = appName;
        this.isLocked = isLocked;
        this.isFaviterApp = isFaviterApp;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isFaviterApp() {
        return isFaviterApp;
    }

    public void setFaviterApp(boolean faviterApp) {
        isFaviterApp = faviterApp;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public boolean isSysApp() {
        return isSysApp;
    }

    public void setSysApp(boolean sysApp) {
        isSysApp = sysApp;
    }

    /**
     * Returns the boxed value; a caller that unboxes a null from setLocked(null) throws
     * NullPointerException.
     */
    public Boolean isLocked() {
        return isLocked;
    }

    /**
     * Null is stored as given and not replaced by false.
     */
    public void setLocked(Boolean locked) {
        isLocked = locked;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public boolean isSetUnLock() {
        return isSetUnLock;
    }

    /**
     * The setter is named after the isSetUnLock field by bean convention.
     */
    public void setSetUnLock(boolean setUnLock) {
        isSetUnLock = setUnLock;
    }

    public long getPrimeId() {
        return primeId;
    }

    public void setPrimeId(long primeId) {
        this.primeId = primeId;
    }
}
