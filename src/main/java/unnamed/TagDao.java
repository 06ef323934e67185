package unnamed;

import androidx.work.impl.model.WorkTag;

import java.util.List;
import java.util.Set;

/** The Data Access Object for {@link WorkTag}s. */
public interface TagDao {

  /**
   * Inserts a {@link WorkTag}.
   *
   * @param workTag The {@link WorkTag} to insert
   */
  void insertTag(WorkTag workTag);

  /**
   * Inserts one {@link WorkTag} per tag, all for the same work id.
   *
   * @param id The id of the work
   * @param tags Set of tags
   */
  default void insertTags(String id, Set<String> tags) {
    // One insert per tag, and an empty set inserts nothing. WorkTag takes the tag first, then
    // the id.
    for (String tag : tags) {
      insertTag(new WorkTag(tag, id));
    }
  }

  /** Gets all the tag names for a given work spec id. */
  List<String> getTagsFor(String id);

  /** Deletes all {@link WorkTag}s for a given work spec id. */
  void deleteAllFor(String id);
}
