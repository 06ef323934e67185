/*
 * Save function that turns a Measurement into a three-element list, wrapping its length, size and
 * count and passing each to saveOrFalse with its own saver and the given SaverContext.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class StyleValuesMapper
        implements Function2 {
    @Override
    public final Object invoke(Object first, Object second) {
        SaverContext scope = (SaverContext) first;
        Measurement measurement = (Measurement) second;
        return ListHelpers.newArrayListOf(new Object[]{
                SaveableTypes.saveOrFalse(new Measurement.LengthValue(measurement.length), SaveableTypes.radialSaver, scope),
                SaveableTypes.saveOrFalse(new Measurement.SizeValue(measurement.size), SaveableTypes.linearSaver, scope),
                SaveableTypes.saveOrFalse(new Measurement.CountValue(measurement.count), SaveableTypes.stopSaver, scope),
        });
    }
}
