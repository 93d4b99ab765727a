/*
 * Plain holder for one video's id, file path, title, size and duration.
 */
package com.lanrolix.happyschoolparent.domain;

public class VideoEntity {
    public int ID;
    public String filePath;
    public String title;
    public int size;
    public int duration;
}
