/*
 * Mutable data holder for a radio station with string fields for id, name, url, description and
 * image. Constructors allow an empty, id-only or full station, and the full constructor takes the
 * image before the description. Fields that are never set stay null.
 */
package com.ixvario.radio.model;

public final class Station {

  private String id;
  private String name;
  private String url;
  private String description;
  private String image;

  public Station() {
  }

  public Station(String id) {
    this.id = id;
  }

  public Station(String id, String name, String url, String image, String description) {
    this.id = id;
    this.name = name;
    this.url = url;
    this.image = image;
    this.description = description;
  }

  public final String getId() {
    return id;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final String getName() {
    return name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final String getUrl() {
    return url;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final String getDescription() {
    return description;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final String getImage() {
    return image;
  }

  public final void setImage(String image) {
    this.image = image;
  }
}
