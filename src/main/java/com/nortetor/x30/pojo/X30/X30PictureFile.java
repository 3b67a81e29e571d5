/*
 * Picture-file entry that inherits size, path, timestamp, title and download handling from
 * X30File.
 */
package com.nortetor.x30.pojo.X30;

public class X30PictureFile extends X30File {
}
