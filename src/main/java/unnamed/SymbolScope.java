/*
 * Generic interface with no members; its type parameter is bounded by Token2.
 */
package unnamed;

public interface SymbolScope<Symbol extends Token2> {
}
