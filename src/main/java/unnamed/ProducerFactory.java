/*
 * Supplies UriLoadTask parsers of ParsedResult, plain or bound to a binder.
 */
package unnamed;

public interface ProducerFactory {
    UriLoadTask.UriParser<ParsedResult> provideState();

    UriLoadTask.UriParser<ParsedResult> bindState(ProducerBinder producerBinder, kb3 config);
}
