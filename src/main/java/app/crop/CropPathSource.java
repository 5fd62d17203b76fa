/*
 * Exposes one accessor, getItems, typed as a list of strings.
 */
package app.crop;

import java.util.List;

@SuppressWarnings({"unused"})
public class CropPathSource {
  public List<String> getItems() {
    throw null;
  }
}
