package unnamed;

import java.util.List;
import java.util.Set;

/** The Data Access Object for {@link BindingArgs}s. */
public interface TagDao {

  /**
   * Inserts a {@link BindingArgs}.
   *
   * @param workTag The {@link BindingArgs} to insert
   */
  void insertTag(BindingArgs workTag);

  /**
   * Inserts one {@link BindingArgs} per tag, all for the same work id.
   *
   * @param id The id of the work
   * @param tags Set of tags
   */
  default void insertTags(String id, Set<String> tags) {
    // One insert per tag, and an empty set inserts nothing. BindingArgs takes the tag first, then
    // the id.
    for (String tag : tags) {
      insertTag(new BindingArgs(tag, id));
    }
  }

  /** Gets all the tag names for a given work spec id. */
  List<String> getTagsFor(String id);

  /** Deletes all {@link BindingArgs}s for a given work spec id. */
  void deleteAllFor(String id);
}
