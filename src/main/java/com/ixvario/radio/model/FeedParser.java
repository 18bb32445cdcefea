/*
 * Turns a JSON array of feed posts into FeedItem objects, one for each element and in array order.
 * Each element must carry every key read here as a string. The first missing key throws, and the
 * catch ends the loop, so the list holds only the items before that element. The result is never
 * null; an empty array gives an empty list.
 */
package com.ixvario.radio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedParser {

  public final ArrayList parseFeed(JSONArray jsonArray) {
    ArrayList items = new ArrayList();

    try {
      for (int index = 0; index < jsonArray.length(); ++index) {
        JSONObject jsonObject = jsonArray.getJSONObject(index);
        FeedItem item = new FeedItem();
        // The id is the array index, e.g. the third element gets id 2.
        item.setId(index);
        item.setTitle(jsonObject.getString("title"));
        item.setContent(jsonObject.getString("content"));
        String short_code = jsonObject.getString("category_shortcode");
        String name = jsonObject.getString("category_name");
        String source = jsonObject.getString("source");
        item.setSource(source);
        String feedShortCode = jsonObject.getString("feed_short_code");
        item.setFeedShortCode(feedShortCode);
        String thumbnail = jsonObject.getString("feed_thumbnail");
        item.setThumbnail(thumbnail);
        String pub_date = jsonObject.getString("pub_date");
        String cokidoo_date = jsonObject.getString("cokidoo_date");
        item.setDate(cokidoo_date);
        // Boolean.valueOf treats "true" in any letter case as true; anything else, including "1",
        // gives false.
        Boolean imageAvailable = Boolean.valueOf(jsonObject.getString("image_available"));
        item.setImageAvailable(imageAvailable);
        String image_small = jsonObject.getString("image_small");
        item.setImageSmall(image_small);
        String image_medium = jsonObject.getString("image_medium");
        String link = jsonObject.getString("link");
        item.setLink(link);
        String link_text = jsonObject.getString("link_text");
        item.setLinkText(link_text);
        String link_share;
        // has is checked first because getString throws on a missing key; without link_share the
        // link value is read instead.
        if (jsonObject.has("link_share")) {
          link_share = jsonObject.getString("link_share");
        }
        else {
          link_share = jsonObject.getString("link");
        }
        // Inserting at index equals appending here, because the list grows by exactly one on each
        // pass.
        items.add(index, item);
      }
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    return items;
  }
}
