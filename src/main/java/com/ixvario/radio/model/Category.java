/*
 * Plain data holder for a category: an int id, a name and a description, each with a getter and
 * setter and no validation.
 */
package com.ixvario.radio.model;

public final class Category {

  private int id;
  private String name;
  private String description;

  public final int getId() {
    return id;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final String getName() {
    return name;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final String getDescription() {
    return description;
  }
}
