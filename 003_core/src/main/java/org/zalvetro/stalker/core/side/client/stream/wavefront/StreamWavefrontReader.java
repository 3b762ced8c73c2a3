/*
 * Decodes a binary model stream into a WavefrontModel: three shared tables of positions, normals
 * and texture coordinates come first, then meshes whose polygons refer to table entries by index.
 * doRead fills the tables into fields, then walks meshes, polygons and vertices through readMesh,
 * readPolygon and readVertex, which read those fields, so the tables must be complete before the
 * first mesh. The fields keep the last model's tables until the next read replaces them.
 */
package org.zalvetro.stalker.core.side.client.stream.wavefront;

import java.io.DataInputStream;

import org.zalvetro.stalker.core.common.stream.StreamReader;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontMesh;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontModel;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontPolygon;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontVector;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontVertex;

public class StreamWavefrontReader extends StreamReader<WavefrontModel> {

    public static final String FILE_EXTENSION = "swm";

    /**
     * Index tables for readVertex. Each count is a signed big-endian short, so a table holds at
     * most 32767 entries, and a count with the top bit set makes array creation throw.
     */
    private WavefrontVector[] positions;
    private WavefrontVector[] normals;
    private WavefrontVector[] textures;

    @Override
    protected WavefrontModel doRead(DataInputStream stream) throws Exception
    {
        // Each entry is three floats; a count of 0 gives an empty table and reads no floats.
        this.positions = new WavefrontVector[stream.readShort()];
        for (int x = 0; x < this.positions.length; ++x) {
            this.positions[x] = WavefrontVector.of(stream.readFloat(), stream.readFloat(), stream.readFloat());
        }

        this.normals = new WavefrontVector[stream.readShort()];
        for (int x = 0; x < this.normals.length; ++x) {
            this.normals[x] = WavefrontVector.of(stream.readFloat(), stream.readFloat(), stream.readFloat());
        }

        this.textures = new WavefrontVector[stream.readShort()];
        // Texture entries carry three components like the other tables, read in u, v, w order.
        for (int n = 0; n < this.textures.length; ++n)
        {
            float u = stream.readFloat();
            float v = stream.readFloat();
            float w = stream.readFloat();
            this.textures[n] = WavefrontVector.of(u, v, w);
        }

        WavefrontMesh[] meshes = new WavefrontMesh[stream.readShort()];
        for (int x = 0; x < meshes.length; ++x)
        {
            meshes[x] = this.readMesh(stream);
        }

        return new WavefrontModel(meshes);
    }

    // ========== UTILS ========== //

    private WavefrontMesh readMesh(DataInputStream stream) throws Exception
    {
        // Each mesh is a title read through the inherited readString, then a short polygon count,
        // then the polygons in order.
        String title = this.readString(stream);
        WavefrontPolygon[] polygons = new WavefrontPolygon[stream.readShort()];
        for (int x = 0; x < polygons.length; ++x)
        {
            polygons[x] = this.readPolygon(stream);
        }
        return new WavefrontMesh(title, polygons);
    }

    private WavefrontPolygon readPolygon(DataInputStream stream) throws Exception
    {
        // A polygon is a short vertex count followed by that many vertices, each with its own
        // format byte.
        WavefrontVertex[] vertices = new WavefrontVertex[stream.readShort()];
        for (int x = 0; x < vertices.length; ++x)
        {
            vertices[x] = this.readVertex(stream);
        }
        return new WavefrontPolygon(vertices);
    }

    private WavefrontVertex readVertex(DataInputStream stream) throws Exception
    {
        // 0: position, 1: position + normal, 2: position + texture, 3: position + normal + texture
        byte matching = stream.readByte();
        // Java evaluates constructor arguments left to right, so for format 3 the shorts are
        // consumed as position, then normal, then texture index: the byte 3 followed by shorts 1,
        // 0, 2 gives positions[1], normals[0], textures[2]. An index that is negative or past a
        // table's end throws ArrayIndexOutOfBoundsException, and absent parts are passed as null.
        switch (matching)
        {
            case 0:
                return new WavefrontVertex(this.positions[stream.readShort()], null, null);
            case 1:
                return new WavefrontVertex(this.positions[stream.readShort()], this.normals[stream.readShort()], null);
            case 2:
                return new WavefrontVertex(this.positions[stream.readShort()], null, this.textures[stream.readShort()]);
            case 3:
                return new WavefrontVertex(this.positions[stream.readShort()], this.normals[stream.readShort()], this.textures[stream.readShort()]);
            // Any other format byte aborts the whole read, since the bytes that follow can no
            // longer be lined up with the layout.
            default:
                throw new IllegalArgumentException("Unknown vertex format");
        }
    }

}
