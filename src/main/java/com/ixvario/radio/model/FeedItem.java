/*
 * Serializable data object for one feed post, filled by FeedParser and passed between screens in
 * Intents and fragment arguments. Setters return the item, so calls can be chained. Every string
 * field starts as an empty string and imageAvailable starts as false, so getters on an unset item
 * return those values and not null, unless a setter was given null.
 */
package com.ixvario.radio.model;

import java.io.Serializable;

public final class FeedItem implements Serializable {

  /**
   * FeedParser sets this to the item's position in the parsed array, not to an id from the server.
   */
  private int id;
  private String title = "";
  private String content = "";
  private String source = "";
  private String feedShortCode = "";
  private String thumbnail = "";
  private String link = "";
  private String linkText = "";
  /**
   * Display date text; FeedParser fills it from the "cokidoo_date" key, not from "pub_date".
   */
  private String date = "";
  /**
   * Boxed Boolean, so unboxing it fails only if null was set explicitly.
   */
  private Boolean imageAvailable = false;
  private String imageSmall = "";

  public final int getId() {
    return id;
  }

  public final FeedItem setId(int id) {
    this.id = id;
    return this;
  }

  public final FeedItem setImageAvailable(Boolean imageAvailable) {
    this.imageAvailable = imageAvailable;
    return this;
  }

  public final FeedItem setTitle(String title) {
    this.title = title;
    return this;
  }

  public final String getTitle() {
    return title;
  }

  public final FeedItem setContent(String content) {
    this.content = content;
    return this;
  }

  public final String getContent() {
    return content;
  }

  public final FeedItem setSource(String source) {
    this.source = source;
    return this;
  }

  public final String getSource() {
    return source;
  }

  public final FeedItem setFeedShortCode(String feedShortCode) {
    this.feedShortCode = feedShortCode;
    return this;
  }

  public final String getFeedShortCode() {
    return feedShortCode;
  }

  public final FeedItem setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
    return this;
  }

  public final String getThumbnail() {
    return thumbnail;
  }

  public final FeedItem setLink(String link) {
    this.link = link;
    return this;
  }

  public final String getLink() {
    return this.link;
  }

  public final FeedItem setLinkText(String linkText) {
    this.linkText = linkText;
    return this;
  }

  public final String getLinkText() {
    return this.linkText;
  }

  public final FeedItem setImageSmall(String smallImage) {
    this.imageSmall = smallImage;
    return this;
  }

  public final Boolean getImageAvailable() {
    return this.imageAvailable;
  }

  public final FeedItem setDate(String date) {
    this.date = date;
    return this;
  }

  public final String getImageSmall() {
    return this.imageSmall;
  }

  public final String getDate() {
    return date;
  }
}
