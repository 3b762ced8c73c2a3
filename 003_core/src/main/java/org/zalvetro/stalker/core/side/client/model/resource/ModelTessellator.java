/*
 * Streams a WavefrontModel into a Tessellator by walking from the model through its meshes and
 * polygons down to single vertices. Each tessellate level takes the draw mode currently open and
 * returns the mode it leaves open. Consecutive polygons of the same mode therefore share one
 * primitive, and the caller must close the last one. Subclasses change how positions, texture
 * coordinates and normals are emitted by overriding the three protected vector callbacks, and
 * backCulling reverses each polygon's vertex order.
 */
package org.zalvetro.stalker.core.side.client.model.resource;

import net.minecraft.client.renderer.Tessellator;

import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontDrawMode;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontMesh;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontModel;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontPolygon;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontVector;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontVertex;

public class ModelTessellator {
	
	/**
	 * When true, vertices are emitted in reverse order, which flips the winding of each polygon.
	 */
	private boolean backCulling;
	
	
	public ModelTessellator() {
		this.backCulling = false;
	}
	
	
	
	public boolean isBackCulling() {
		return backCulling;
	}
	
	public ModelTessellator setBackCulling(boolean pState) {
		this.backCulling = pState;
		return this;
	}
	
	
	
	/**
	 * Pass UNKNOWN when no primitive is open. Unless the returned mode is UNKNOWN, the caller must
	 * close it with func_78381_a, as ModelBakerCompiledList does. An empty model returns pCurDraw
	 * unchanged.
	 */
	public WavefrontDrawMode tessellate(Tessellator pTessellator, WavefrontModel pModel, WavefrontDrawMode pCurDraw) {
		WavefrontDrawMode result = pCurDraw;
		for (int iMesh = 0, iMeshes = pModel.getSize(); iMesh < iMeshes; iMesh++)
			result = tessellate(pTessellator, pModel.getMesh(iMesh), result);
		return result;
	}
	
	public WavefrontDrawMode tessellate(Tessellator pTessellator, WavefrontMesh pMesh, WavefrontDrawMode pCurDraw) {
		WavefrontDrawMode result = pCurDraw;
		for (int iPolygon = 0, iPolygons = pMesh.getSize(); iPolygon < iPolygons; iPolygon++)
			result = tessellate(pTessellator, pMesh.getPolygon(iPolygon), result);
		return result;
	}
	
	public WavefrontDrawMode tessellate(Tessellator pTessellator, WavefrontPolygon pPolygon, WavefrontDrawMode pCurDraw) {
		WavefrontDrawMode result = pCurDraw;
		{
			WavefrontDrawMode curDraw = pPolygon.getDrawMode();
			// For example, three TRIANGLES polygons in a row open one primitive and return
			// TRIANGLES, while two TRIANGLE_FAN polygons in a row close and reopen it between
			// them.
			if (result != curDraw || curDraw == WavefrontDrawMode.TRIANGLE_FAN) {//каждый веер - отдельный примитив
				// The previous primitive is closed before the new mode opens. A polygon whose mode
				// is UNKNOWN closes the open primitive and opens nothing, and its vertices then
				// fall to the empty default cases.
				if (result != WavefrontDrawMode.UNKNOWN) pTessellator.func_78381_a();
				result = curDraw;
				if (result != WavefrontDrawMode.UNKNOWN) pTessellator.func_78371_b(result.getId());
			}
			
			// TRIANGLES and QUADS emit only vertices 0 to 2 and 0 to 3, so any further vertices
			// are not emitted, while fans emit every vertex.
			if (backCulling) {
				switch (result) {
					case TRIANGLES:
						tessellate(pTessellator, pPolygon.getVertex(2));
						tessellate(pTessellator, pPolygon.getVertex(1));
						tessellate(pTessellator, pPolygon.getVertex(0));
					break;
					case QUADS:
						tessellate(pTessellator, pPolygon.getVertex(3));
						tessellate(pTessellator, pPolygon.getVertex(2));
						tessellate(pTessellator, pPolygon.getVertex(1));
						tessellate(pTessellator, pPolygon.getVertex(0));
					break;
					case TRIANGLE_FAN:
						// The reversed fan starts from the last vertex, which therefore becomes
						// the fan's first vertex.
						for (int iFan = pPolygon.getSize() - 1; iFan >= 0; iFan--)
							tessellate(pTessellator, pPolygon.getVertex(iFan));
					break;
					default:
				}
			} else
				switch (result) {
					case TRIANGLES:
						tessellate(pTessellator, pPolygon.getVertex(0));
						tessellate(pTessellator, pPolygon.getVertex(1));
						tessellate(pTessellator, pPolygon.getVertex(2));
					break;
					case QUADS:
						tessellate(pTessellator, pPolygon.getVertex(0));
						tessellate(pTessellator, pPolygon.getVertex(1));
						tessellate(pTessellator, pPolygon.getVertex(2));
						tessellate(pTessellator, pPolygon.getVertex(3));
					break;
					case TRIANGLE_FAN:
						for (int iFan = 0; iFan < pPolygon.getSize(); iFan++)
							tessellate(pTessellator, pPolygon.getVertex(iFan));
					break;
					default:
				}
		}
		return result;
	}
	
	/**
	 * The normal and texture coordinate are passed before the position. A null normal or null
	 * texel is skipped for this vertex.
	 */
	public void tessellate(Tessellator pTessellator, WavefrontVertex pVertex) {
		if (pVertex.getNormal() != null) vertexNormal(pTessellator, pVertex.getNormal());
		if (pVertex.getTexture() != null) vertexTexture(pTessellator, pVertex.getTexture());
		vertexPos(pTessellator, pVertex.getPos());
	}
	
	
	/**
	 * The instance callbacks are the override points (BLOCKS flips V here). The static overloads
	 * pass raw floats to the Tessellator, and overrides call back into them.
	 */
	protected void vertexTexture(Tessellator pTessellator, WavefrontVector pTexel) {
		vertexTexture(pTessellator, pTexel.getX(), pTexel.getY());
	}
	
	protected static void vertexTexture(Tessellator pTessellator, float pU, float pV) {
		pTessellator.func_78385_a(pU, pV);
	}
	
	protected void vertexPos(Tessellator pTessellator, WavefrontVector pPos) {
		vertexPos(pTessellator, pPos.getX(), pPos.getY(), pPos.getZ());
	}
	
	protected static void vertexPos(Tessellator pTessellator, float pX, float pY, float pZ) {
		pTessellator.func_78377_a(pX, pY, pZ);
	}
	
	protected void vertexNormal(Tessellator pTessellator, WavefrontVector pNorm) {
		vertexNormal(pTessellator, pNorm.getX(), pNorm.getY(), pNorm.getZ());
	}
	
	protected static void vertexNormal(Tessellator pTessellator, float pX, float pY, float pZ) {
		pTessellator.func_78375_b(pX, pY, pZ);
	}
	
}
