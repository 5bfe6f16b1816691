/*
 * Serializable result of an image upload, holding only its url.
 */
package com.torsavel.commonlib.entity;

import java.io.Serializable;

public class UploadImageResultEntity implements Serializable {

  /**
   * url : xxx1
   */

  public String url;
}
