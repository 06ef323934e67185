/*
 * Parses one message from an input stream. A new instance is obtained from the stored message,
 * filled by the schema for its class and made immutable. The code then checks the final tag and
 * verifies that the message is initialized. IOExceptions and RuntimeExceptions whose cause is a
 * ConfigException surface as that ConfigException, and other IOExceptions are wrapped in one.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class MessageStreamParser implements StreamParser {

  static {
    EmptyRegistry registry = EmptyRegistry.INSTANCE;
    int value = WireConstants.VALUE;
  }

  public final ParentContext message;

  public MessageStreamParser(ParentContext message) {
    super();
    this.message = message;
  }

  @Override
  public final ParentContext parse(InputStream stream, EmptyRegistry registry) throws ConfigException {
    CodedReader reader = CodedReader.newInstance(stream);
    int defaultSize = ParentContext.DEFAULT_SIZE;
    ParentContext result = this.message.newInstance();
    try {
      MessageSchema schema = SchemaRegistry.DEFAULT.schemaFor(result.getClass());
      CodedWriter writer = reader.writer;
      // The reader's existing writer is reused when present. Otherwise the reader is wrapped in a
      // new CodedWriter.
      schema.mergeFrom(result, writer == null ? new CodedWriter(reader) : writer, registry);
      schema.makeImmutable(result);
    } catch (ConfigException e) {
      // A recoverable ConfigException is wrapped in a new ConfigException, while other
      // ConfigExceptions are rethrown unchanged.
      if (e.isRecoverable()) {
        throw new ConfigException(e);
      }
      throw e;
    } catch (UninitializedException e) {
      // A missing-field failure during the merge is converted through asException.
      throw e.asException();
    } catch (IOException e) {
      if (e.getCause() instanceof ConfigException) {
        throw (ConfigException) e.getCause();
      }
      throw new ConfigException(e);
    } catch (RuntimeException e) {
      // Unchecked exceptions without a ConfigException cause propagate unchanged.
      if (e.getCause() instanceof ConfigException) {
        throw (ConfigException) e.getCause();
      }
      throw e;
    }
    // This runs after the merge and only if it succeeded.
    reader.checkLastTagWas(0);
    // An incomplete message is reported by throwing the result of asException instead of returning
    // it.
    if (!ParentContext.isInitialized(result, true)) {
      throw new UninitializedException(result).asException();
    }
    return result;
  }
}
