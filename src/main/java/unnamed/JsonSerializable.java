package unnamed;

/**
 * Implemented by types that write their own JSON text.
 */
public interface JsonSerializable {
  /** Serialize as JSON */
  public String toJSONString();
}
