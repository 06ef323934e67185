/*
 * Holds a major brand code and a list of compatible brand codes, and prints them as four-character
 * codes.
 */
package unnamed;

import java.util.ArrayList;

public final class UnsupportedBrandsInfo {
    public final int majorBrand;
    public final ImmutableInts compatibleBrands;

    public UnsupportedBrandsInfo(int majorBrand, int[] compatible) {
        this.majorBrand = majorBrand;
        // A null array becomes an empty list, so toString then prints compatible=[].
        this.compatibleBrands = compatible != null ? ImmutableInts.copyOf(compatible) : ImmutableInts.of();
    }

    @Override
    public final String toString() {
        ImmutableInts brands = this.compatibleBrands;
        ArrayList arrayList = new ArrayList(brands.length());
        // Each compatible brand is converted through Constants.toFourCcString and printed in list
        // form, for example [isom, mp41].
        for (int i = 0; i < brands.length(); i++) {
            arrayList.add(Constants.toFourCcString(brands.get(i)));
        }
        return "UnsupportedBrands{major=" + Constants.toFourCcString(this.majorBrand) + ", compatible=" + arrayList + "}";
    }
}
