/*
 * Decodes a run of length-prefixed sections into mesh sets and returns null as soon as any check
 * fails. parseSections first reads a tag that marks the payload as raw or deflate-compressed, and
 * inflates compressed data into a fresh buffer with a raw, header-less Inflater. It then walks the
 * sections up to the buffer limit and decodes only the ones tagged as meshes. A mesh holds a table
 * of vertex values, a bit-packed table of five-component entries indexing into it, and a list of
 * parts whose vertices are delta-coded indices into that table.
 */
package unnamed;


import com.google.android.exoplayer2.util.ParsableByteArray;
import java.util.ArrayList;
import java.util.zip.Inflater;

public final class CompressedSectionParser {
    public static ArrayList<ModelData.MeshSet> parseSections(ParsableByteArray data) {
        // Any input for which p() is nonzero is rejected with null.
        if (data.p() == 0) {
            data.A(7);
            int flags = data.d();
            // 1918990112 is "raw ", 1684433976 is "dfl8" (deflate-compressed)
            if (flags != 1918990112) {
                if (flags == 1684433976) {
                    ParsableByteArray inflated = new ParsableByteArray();
                    // With nowrap set to true the Inflater expects raw deflate data with no zlib
                    // header or checksum; end() is called on success, on failure and when an
                    // exception is thrown, which releases its native memory.
                    Inflater inflater = new Inflater(true);
                    try {
                        if (ArrayUtil.inflate(data, inflated, inflater)) {
                            inflater.end();
                            // From here parsing continues on the inflated buffer.
                            data = inflated;
                        } else {
                            inflater.end();
                            return null;
                        }
                    } catch (Throwable th) {
                        inflater.end();
                        throw th;
                    }
                } else {
                    return null;
                }
            }
            ArrayList<ModelData.MeshSet> results = new ArrayList<>();
            // Sections run back to back from data.b up to data.c, and each one begins with a
            // length measured from its own start.
            int sectionEnd = data.b;
            ParsableByteArray dataAtPos = data;
            int limit = dataAtPos.c;
            while (sectionEnd < limit) {
                int endOffset = dataAtPos.d() + sectionEnd;
                // A zero or negative length could never move the loop forward, and an end past the
                // limit would overrun, so either one rejects the whole input; for example, start
                // 20 and length 12 give an end of 32.
                if (endOffset <= sectionEnd || endOffset > limit) {
                    return null;
                }
                // 1835365224 is the "mesh" box
                if (dataAtPos.d() == 1835365224) {
                    // vCount is capped at 10000 before it sizes tempVertices; a larger count
                    // leaves parsedSection2 null.
                    int vCount = dataAtPos.d();
                    ModelData.MeshSet parsedSection2 = null;
                    // Every break parse below leaves parsedSection2 null, so the null check after
                    // the block makes the method return null.
                    parse:
                    if (vCount <= 10000) {
                        float[] tempVertices = new float[vCount];
                        for (int i = 0; i < vCount; i++) {
                            tempVertices[i] = Float.intBitsToFloat(dataAtPos.d());
                        }
                        int sPos = dataAtPos.d();
                        if (sPos <= 32000) {
                            // The bit width is large enough to hold twice vCount, because zigzag
                            // coding doubles a delta's magnitude; for example, vCount 100 gives
                            // ceil(log2 200) = 8 bits.
                            int coordBits = (int) Math.ceil(Math.log(vCount * 2.0d) / Math.log(2.0d));
                            byte[] uArray = dataAtPos.a;
                            int uLen = uArray.length;
                            BitReader le = new BitReader(uArray, uLen);
                            // The bit reader spans the whole backing array and starts at
                            // dataAtPos.b converted from bytes to bits.
                            le.setPosition((dataAtPos.b * 8));
                            // Each of the sPos entries holds five floats copied from tempVertices,
                            // and indices keeps one running previous index for each component.
                            float[] table = new float[sPos * 5];
                            int[] indices = new int[5];
                            int tableIndex = 0;
                            for (int vertex = 0; vertex < sPos; vertex++) {
                                for (int component = 0; component < 5; component++) {
                                    // Zigzag decoding maps b=4 to +2 and b=3 to -2, and the result
                                    // is added to this component's previous index.
                                    int b = le.readBits(coordBits);
                                    // zigzag-encoded delta from the previous index of this component
                                    int index = ((b >> 1) ^ (-(b & 1))) + indices[component];
                                    // The decoded index must point inside tempVertices, or the
                                    // mesh is rejected.
                                    if (index >= vCount || index < 0) {
                                        break parse;
                                    }
                                    table[tableIndex] = tempVertices[index];
                                    indices[component] = index;
                                    tableIndex++;
                                }
                            }
                            // align to the next byte boundary
                            le.setPosition(((le.byteOffset * 8) + le.bitOffset + 7) & (-8));
                            int pInt = le.readBits(32);
                            // each part holds at least 8 + 8 + 32 bits of header
                            long remainingBits = ((long) uLen * 8) - (((long) le.byteOffset * 8) + le.bitOffset);
                            // Long arithmetic keeps pInt * 48 from overflowing, and the count is
                            // rejected before it can size the parts array.
                            if (pInt < 0 || (long) pInt * 48 > remainingBits) {
                                break parse;
                            }
                            ModelData.MeshPart[] parts = new ModelData.MeshPart[pInt];
                            for (int pIdx = 0; pIdx < pInt; pIdx++) {
                                int tex = le.readBits(8);
                                int mat = le.readBits(8);
                                int vrtxCount = le.readBits(32);
                                // vrtxCount is capped at 128000 before it sizes vrtx and vtex.
                                if (vrtxCount > 128000) {
                                    break parse;
                                }
                                // Part vertices index into table using ceil(log2(2*sPos)) bits;
                                // for example, sPos 1000 gives 11 bits.
                                int vbl = (int) Math.ceil(Math.log(sPos * 2.0d) / Math.log(2.0d));
                                float[] vrtx = new float[vrtxCount * 3];
                                float[] vtex = new float[vrtxCount * 2];
                                // Delta decoding restarts from 0 for each part.
                                int last = 0;
                                for (int partVertex = 0; partVertex < vrtxCount; partVertex++) {
                                    int b = le.readBits(vbl);
                                    int last2 = last + ((b >> 1) ^ (-(b & 1)));
                                    if (last2 < 0 || last2 >= sPos) {
                                        break parse;
                                    }
                                    // The first three floats of a table entry become the position
                                    // and the last two become texture coordinates.
                                    vrtx[partVertex * 3] = table[last2 * 5];
                                    vrtx[(partVertex * 3) + 1] = table[(last2 * 5) + 1];
                                    vrtx[(partVertex * 3) + 2] = table[(last2 * 5) + 2];
                                    vtex[partVertex * 2] = table[(last2 * 5) + 3];
                                    vtex[(partVertex * 2) + 1] = table[(last2 * 5) + 4];
                                    last = last2;
                                }
                                parts[pIdx] = new ModelData.MeshPart(tex, mat, vrtx, vtex);
                            }
                            parsedSection2 = new ModelData.MeshSet(parts);
                        }
                    }
                    if (parsedSection2 == null) {
                        return null;
                    }
                    results.add(parsedSection2);
                }
                dataAtPos.z(endOffset);
                // sectionEnd moves to this section's end, so the loop condition and the next
                // length check measure from there, whether or not the section was a mesh.
                sectionEnd = endOffset;
            }
            // Input that holds no mesh sections yields an empty list, not null.
            return results;
        }
        return null;
    }
}
