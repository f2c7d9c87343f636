/*
 * Draws a preview of draft block sections on the client by hooking three Fabric world-render
 * events. extract runs at the end of extraction and stores the frustum-visible draft sections, a
 * decoration snapshot and the target outline in shared static fields, and adds block-entity and
 * decoration render states to the world state. draw, drawPreview and finishLevelDraw later read
 * those fields. Opaque quads go into retained GPU meshes per section through PhantomSectionMeshes,
 * while glass quads and outlines are rewritten each frame into staged buffers. When a shader pack
 * is present, draw only records a DeferredFrame, which finishLevelDraw replays and beginLevelDraw
 * clears; two more entry points feed the shader shadow pass.
 */
package dev.obtevik.client;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.obtevik.mixin.client.RenderPipelinesAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalDouble;
import java.util.OptionalInt;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_10366;
import net.minecraft.class_1059;
import net.minecraft.class_11661;
import net.minecraft.class_11684;
import net.minecraft.class_12075;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_3726;
import net.minecraft.class_4076;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4599;
import net.minecraft.class_4604;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/// Renders the phantom preview: retained opaque section meshes, translucent quads, outlines, and the
/// block-entity and decoration render states of the visible draft sections.
///
/// With a shader pack active, drawing is deferred until the level draw finishes and the captured
/// matrices are restored for it.
@Environment(EnvType.CLIENT)
public final class GhostRenderer {
	/// Phantom opacity.
	private static final float OPACITY = 1f;
	/**
	 * The three pipelines are registered when the class initializes. drawGpu picks one per pass,
	 * and drawPersistent always uses this opaque one.
	 */
	private static final RenderPipeline PIPELINE = RenderPipelinesAccessor.obteVik$register(PhantomRenderPolicy.textured(false));
	private static final RenderPipeline TRANSLUCENT_PIPELINE = RenderPipelinesAccessor.obteVik$register(PhantomRenderPolicy.textured(true));
	private static final RenderPipeline OUTLINE_PIPELINE = RenderPipelinesAccessor.obteVik$register(PhantomRenderPolicy.outlines());
	/**
	 * drawGpu passes WHITE, ZERO and TEXTURE (a new JOML Matrix4f, so identity) for every staged
	 * draw, because staged vertices are already camera-relative.
	 */
	private static final Vector4f WHITE = new Vector4f(1f, 1f, 1f, 1f);
	private static final Vector3f ZERO = new Vector3f();
	private static final Matrix4f TEXTURE = new Matrix4f();
	private static final PhantomStagedBuffer BUFFER = new PhantomStagedBuffer(() -> "Phantom Builder Preview", 768 * 1024);
	/// Separate buffer for the translucent (glass) quads.
	private static final PhantomStagedBuffer TRANSLUCENT_BUFFER = new PhantomStagedBuffer(() -> "Phantom Builder Glass", 768 * 1024);
	/**
	 * The glass and outline buffers go through the same cycle within one frame: appendDraw, append
	 * the built mesh, upload, getExecuteInfo, then endFrame in a finally block.
	 */
	private static final PhantomStagedBuffer OUTLINE_BUFFER = new PhantomStagedBuffer(() -> "Phantom Builder Outlines", 768 * 1024);
	/**
	 * Only extract writes these two maps: every visible draft entry merged into one read-only map,
	 * and the same entries grouped by section key. They are read later in the same frame.
	 */
	private static Map<class_2338, class_2680> extracted = Map.of();
	private static Map<Long, Map<class_2338, class_2680>> extractedSections = Map.of();
	private static List<PhantomDecorations.Preview> decorations = List.of();
	/**
	 * draw sets this when shaders are present. finishLevelDraw consumes and nulls it, and
	 * beginLevelDraw and close also clear it.
	 */
	private static DeferredFrame deferred;
	/**
	 * Set once the BEFORE_ENTITIES hook has submitted shader terrain in the current level draw. It
	 * is reset by beginLevelDraw outside the shadow pass and copied into
	 * DeferredFrame.nativeTerrain.
	 */
	private static boolean shaderSubmitted;
	/**
	 * Captured by extract every frame and possibly null. drawOutlines draws it only while shader
	 * terrain is disabled.
	 */
	private static PhantomTargetOutline.Target targetOutline;

	/**
	 * Holds what finishLevelDraw needs to replay a draw after END_MAIN. The pose and model-view
	 * are copied into new matrices so later changes to the live ones do not alter them; the
	 * camera, projection, projection type and fog current at capture are kept alongside.
	 */
	@Environment(EnvType.CLIENT)
	private record DeferredFrame(Matrix4f pose, Matrix4f view, class_243 camera, GpuBufferSlice projection,
			class_10366 projectionType, GpuBufferSlice fog, boolean nativeTerrain) {
	}

	private GhostRenderer() {
	}

	/// Wires the Fabric hooks.
	public static void initialize() {
		PhantomShaderGlass.initialize();
		WorldRenderEvents.END_EXTRACTION.register(GhostRenderer::extract);
		// Shader terrain is submitted here with the sections chosen by the latest extract.
		// shaderSubmitted then tells the deferred draw that the terrain must not be drawn a second
		// time.
		WorldRenderEvents.BEFORE_ENTITIES.register(context -> {
			if (PhantomShaderTerrain.enabled()) {
				PhantomShaderTerrain.submit(
					context.commandQueue(),
					context.matrices(),
					context.worldState().field_63082.field_63078,
					extractedSections
				);
				shaderSubmitted = true;
			}
		});
		WorldRenderEvents.END_MAIN.register(GhostRenderer::draw);
	}

	/// End-of-extraction: captures the target outline, the draft sections inside the frustum, and the
	/// block-entity and decoration render states for this frame.
	private static void extract(WorldExtractionContext context) {
		PhantomModels.frame();
		var client = class_310.method_1551();
		// The target outline is captured whether or not the view is visible, because drawPreview
		// can draw it even with no draft content.
		targetOutline = PhantomTargetOutline.capture(client);
		// field_63083 is written only while the mode is active: the nativeState result when shader
		// terrain is enabled, otherwise null.
		if (PhantomMode.isActive()) {
			context.worldState().field_63083 = PhantomShaderTerrain.enabled()
				? PhantomTargetOutline.nativeState(client, targetOutline)
				: null;
		}
		if (PhantomView.isVisible()) {
			var visible = new LinkedHashMap<class_2338, class_2680>();
			var selected = new LinkedHashMap<Long, Map<class_2338, class_2680>>();
			// A single tested map is passed to every visibility check of this frame and then
			// discarded.
			var tested = new HashMap<Long, Boolean>();
			var frustum = context.frustum();
			for (var section : PhantomDraftView.sections(client.field_1687).entrySet()) {
				// Visibility is judged from the origin derived from the section's packed key, so a
				// section is kept or dropped as a whole.
				var origin = class_4076.method_18677(section.getKey()).method_19767();
				if (PhantomVisibility.sectionVisible(frustum, origin, tested)) {
					selected.put(section.getKey(), section.getValue());
					visible.putAll(section.getValue());
				}
			}
			// Both LinkedHashMaps keep the iteration order of PhantomDraftView.sections.
			extracted = Collections.unmodifiableMap(visible);
			extractedSections = selected;
		} else {
			extracted = Map.of();
			extractedSections = Map.of();
		}
		// beginFrame runs only when a world exists and shader terrain is on, and only after the
		// new sections have been stored.
		if (PhantomView.isVisible() && client.field_1687 != null && PhantomShaderTerrain.enabled()) {
			PhantomShaderTerrain.beginFrame(client, extractedSections);
		}
		// Decorations are snapshotted once here, so extract, drawPreview and drawOutlines all see
		// the same list within a frame.
		decorations = PhantomView.isVisible() ? PhantomDecorations.snapshot() : List.of();
		// Block entities are pruned against the current block snapshot before any are looked up
		// below.
		PhantomBlockEntities.prune(PhantomBlocks.snapshot());
		// The PhantomWorld.read scope stays open for the whole loop. An entry without a block
		// entity, or without a render state, adds nothing.
		try (var ignored = PhantomWorld.read(client.field_1687)) {
			for (var entry : extracted.entrySet()) {
				var blockEntity = PhantomBlockEntities.get(client.field_1687, entry.getKey(), entry.getValue());
				if (blockEntity == null) {
					continue;
				}
				var state = client.method_31975().method_74348(blockEntity, 1f, null);
				if (state != null) {
					context.worldState().field_62646.add(state);
				}
			}
		}
		// Each decoration adds an entity render state with two fields reset first.
		// submitShaderShadows repeats the same steps for the shadow pass.
		for (var preview : decorations) {
			var state = client.method_1561().method_72977(preview.entity(), 1f);
			state.field_61822 = 0.0F;
			state.field_61823.clear();
			context.worldState().field_61735.add(state);
		}
	}

	/// Draws the extracted preview, or captures the frame for a deferred draw when shaders are active.
	private static void draw(WorldRenderContext context) {
		// Nothing is drawn or captured during the shadow pass, so that pass cannot overwrite the
		// main view's deferred frame.
		if (PhantomShaderCompat.inShadowPass()) {
			return;
		}
		// nativeTerrain records whether BEFORE_ENTITIES already submitted terrain in this level
		// draw.
		if (PhantomShaderCompat.hasShaders()) {
			// Drawn later from finishLevelDraw with these captured matrices.
			deferred = new DeferredFrame(
				new Matrix4f(context.matrices().method_23760().method_23761()),
				new Matrix4f(RenderSystem.getModelViewMatrix()),
				context.worldState().field_63082.field_63078,
				RenderSystem.getProjectionMatrixBuffer(),
				RenderSystem.getProjectionType(),
				RenderSystem.getShaderFog(),
				shaderSubmitted
			);
			return;
		}
		// Without shaders the preview is drawn at once, inside the compat scope.
		try (var ignored = PhantomShaderCompat.begin()) {
			drawPreview(context.matrices(), context.worldState().field_63082.field_63078);
		}
	}

	/// Clears the deferred frame at the start of a level draw outside the shadow pass.
	public static void beginLevelDraw() {
		// The shadow-pass check stops a shadow pass that falls between capture and finishLevelDraw
		// from discarding the pending frame.
		if (!PhantomShaderCompat.inShadowPass()) {
			deferred = null;
			shaderSubmitted = false;
		}
	}

	/// Draws the deferred frame with its captured matrices, then restores the previous projection and fog.
	public static void finishLevelDraw() {
		if (PhantomShaderCompat.inShadowPass()) {
			return;
		}
		// The field is cleared before drawing, so each captured frame is replayed at most once,
		// even if drawing throws.
		var frame = deferred;
		deferred = null;
		if (frame == null) {
			return;
		}

		// The current projection, projection type and fog are saved so the finally block can
		// restore them after the captured ones are installed.
		var projection = RenderSystem.getProjectionMatrixBuffer();
		var projectionType = RenderSystem.getProjectionType();
		var fog = RenderSystem.getShaderFog();
		// Temporarily replace the model-view matrix with the captured one.
		var modelView = RenderSystem.getModelViewStack();
		modelView.pushMatrix();
		try (var ignored = PhantomShaderCompat.begin()) {
			modelView.set(frame.view());
			RenderSystem.setProjectionMatrix(frame.projection(), frame.projectionType());
			RenderSystem.setShaderFog(frame.fog());
			var pose = new class_4587();
			pose.method_23760().method_23761().set(frame.pose());
			// With native terrain the shader path already drew the blocks, so only outlines are
			// added, and only when outlines are enabled. Otherwise the whole preview is drawn with
			// the captured pose.
			if (frame.nativeTerrain()) {
				if (PhantomView.isVisible() && PhantomView.hasOutlines()) {
					drawOutlines(class_310.method_1551(), pose, frame.camera());
				}
			} else {
				drawPreview(pose, frame.camera());
			}
		} finally {
			// The model-view pop and the projection and fog restore run even when drawing throws.
			modelView.popMatrix();
			RenderSystem.setProjectionMatrix(projection, projectionType);
			RenderSystem.setShaderFog(fog);
		}
	}

	/// Submits the draft terrain, block entities and decorations to the shader shadow pass.
	public static void submitShaderShadows(
		class_11661 storage,
		Matrix4f shadowView,
		class_12075 cameraState,
		class_4604 shadowFrustum
	) {
		if (!PhantomView.isVisible() || !PhantomShaderTerrain.enabled()) {
			return;
		}
		var client = class_310.method_1551();
		if (client.field_1687 == null) {
			return;
		}
		var pose = new class_4587();
		// The pose starts from the shadow view matrix, and every section, block entity and
		// decoration below is placed relative to it.
		pose.method_34425(shadowView);
		// Unlike the main view, sections come straight from PhantomDraftView rather than
		// extractedSections. Only the terrain is filtered by the shadow frustum.
		var sections = PhantomDraftView.sections(client.field_1687);
		PhantomShaderTerrain.submit(
			storage,
			pose,
			cameraState.field_63078,
			PhantomShaderTerrain.shadowSections(sections, shadowFrustum),
			PhantomShaderTerrain.Pass.OPAQUE
		);
		// Block entities of every draft section also cast shadows.
		try (var ignored = PhantomWorld.read(client.field_1687)) {
			for (var section : sections.values()) {
				for (var entry : section.entrySet()) {
					var blockEntity = PhantomBlockEntities.get(client.field_1687, entry.getKey(), entry.getValue());
					if (blockEntity == null) {
						continue;
					}
					var dispatcher = client.method_31975();
					var state = dispatcher.method_74348(blockEntity, 1f, null);
					if (state != null) {
						// Each block entity gets its own push/pop, so one entry's translation does
						// not carry into the next.
						pose.method_22903();
						try {
							PhantomRenderPolicy.translate(pose, entry.getKey(), cameraState.field_63078);
							dispatcher.method_3555(state, pose, storage, cameraState);
						} finally {
							pose.method_22909();
						}
					}
				}
			}
			// Decorations are submitted relative to the shadow camera.
			for (var preview : PhantomDecorations.snapshot()) {
				var state = client.method_1561().method_72977(preview.entity(), 1f);
				state.field_61822 = 0.0F;
				state.field_61823.clear();
				// Decoration coordinates are the state's three coordinate fields minus the shadow
				// camera's. For example, 105.5 with camera 100 gives 5.5.
				client.method_1561().method_72976(state, cameraState, state.field_53325 - cameraState.field_63078.field_1352, state.field_53326 - cameraState.field_63078.field_1351, state.field_53327 - cameraState.field_63078.field_1350, pose, storage);
			}
		}
	}

	/// Submits the draft glass to the shader shadow pass and renders the collected features.
	public static void drawShaderGlassShadows(
		class_11684 dispatcher,
		class_4599 buffers,
		Matrix4f shadowView,
		class_12075 cameraState,
		class_4604 shadowFrustum
	) {
		if (!PhantomView.isVisible() || !PhantomShaderTerrain.enabled() || !PhantomShaderTerrain.hasShadowGlass()) {
			return;
		}
		var client = class_310.method_1551();
		if (client.field_1687 == null) {
			return;
		}
		// Glass is submitted into the dispatcher's own storage. If nothing is queued there, no
		// transform setup or draw happens.
		var storage = dispatcher.method_73003();
		var pose = new class_4587();
		pose.method_34425(shadowView);
		PhantomShaderTerrain.submitShadowGlass(
			storage,
			pose,
			cameraState.field_63078
		);
		if (storage.method_73532().isEmpty()) {
			return;
		}
		// drawFeatures receives the model-view stack and a callback that first calls the
		// dispatcher and then the buffer source.
		PhantomShadowTransforms.drawFeatures(
			RenderSystem.getModelViewStack(),
			() -> {
				dispatcher.method_73002();
				buffers.method_23000().method_22993();
			}
		);
	}

	/**
	 * Draws one view from the last extract, in this order: retained opaque meshes, then glass,
	 * then outlines over both.
	 */
	private static void drawPreview(class_4587 matrices, class_243 camera) {
		if (!PhantomView.isVisible()) {
			return;
		}
		// With no draft entries and no decorations, only outlines can remain: the target, the
		// guide's next position or an active selection. In any other case the method returns
		// without drawing.
		if (extracted.isEmpty() && decorations.isEmpty()) {
			if (targetOutline != null
				|| PhantomGuide.next() != null
				|| PhantomMode.isActive() && PhantomEdits.hasSelection()) {
				drawOutlines(class_310.method_1551(), matrices, camera);
			}
			return;
		}
		var client = class_310.method_1551();
		if (client.field_1687 == null) {
			return;
		}
		PhantomSectionMeshes.beginFrame(client);
		var sections = extractedSections;
		var glass = new LinkedHashMap<class_2338, List<PhantomSectionMeshes.LitQuad>>();
		var solids = new ArrayList<SectionDraw>();
		var ordered = new ArrayList<SectionRequest>(sections.size());
		sections.forEach((key, content) -> ordered.add(new SectionRequest(
			key,
			content,
			PhantomSectionMeshes.rebuildOrder(key, content)
		)));
		// Handle sections in their rebuild order.
		ordered.sort(Comparator.comparingLong(SectionRequest::order));
		for (var section : ordered) {
			// get receives a supplier, so buildSection runs only when PhantomSectionMeshes invokes
			// it. A null mesh skips the section.
			var mesh = PhantomSectionMeshes.get(
				section.key(),
				section.content(),
				() -> buildSection(client, section.key(), section.content())
			);
			if (mesh == null) {
				continue;
			}
			// Only sections with opaque geometry join the retained draw. Their glass is merged
			// either way.
			if (mesh.opaque() != null) {
				var origin = class_4076.method_18677(section.key()).method_19767();
				solids.add(new SectionDraw(origin, mesh.opaque()));
			}
			glass.putAll(mesh.glass());
		}
		drawPersistent(client, matrices, camera, solids);
		drawGlass(client, matrices, camera, glass);
		if (targetOutline != null || PhantomView.hasOutlines()) {
			drawOutlines(client, matrices, camera);
		}
	}

	/**
	 * Builds one section. Opaque quads are written in section-local coordinates into a GPU mesh,
	 * glass quads are kept with their lighting for drawing each frame, and a size estimate is
	 * returned with both.
	 */
	private static PhantomSectionMeshes.Mesh buildSection(
		class_310 client,
		long section,
		Map<class_2338, class_2680> content
	) {
		var origin = class_4076.method_18677(section).method_19767();
		var localPose = new class_4587();
		var glass = new LinkedHashMap<class_2338, List<PhantomSectionMeshes.LitQuad>>();
		var lighter = new PhantomBlockLighter();
		long retained = 0L;
		PhantomGpuMesh solid = null;
		try (var vertices = new PhantomMeshWriter(
			class_290.field_20888,
			VertexFormat.class_5596.field_27382
		)) {
			for (var entry : content.entrySet()) {
				var pos = entry.getKey();
				var state = entry.getValue();
				// Each position is translated by its offset from the section origin. Position (18,
				// 70, 35) in a section with origin (16, 64, 32) is written at (2, 6, 3), and the
				// push/pop keeps offsets from stacking.
				localPose.method_22903();
				localPose.method_46416(
					pos.method_10263() - origin.method_10263(),
					pos.method_10264() - origin.method_10264(),
					pos.method_10260() - origin.method_10260()
				);
				try {
					for (var quad : PhantomModels.collect(client, pos, state)) {
						// Every quad gets fresh lighting, prepared before the translucency check,
						// so glass quads keep that same lighting when drawn later.
						var lighting = new PhantomQuadLighting();
						PhantomModels.prepare(client, lighter, pos, state, quad, lighting);
						if (PhantomRenderPolicy.translucent(quad.layer())) {
							glass.computeIfAbsent(pos, ignored -> new ArrayList<>())
								.add(new PhantomSectionMeshes.LitQuad(quad, lighting));
							// Each retained glass quad adds 128 to the estimate.
							retained += 128;
							continue;
						}
						emitPrepared(localPose, vertices, quad, lighting);
					}
				} finally {
					localPose.method_22909();
				}
			}
			// The writer may build null, which leaves solid null. Otherwise the built mesh is
			// closed as soon as the GPU mesh has been created from it.
			var mesh = vertices.build();
			if (mesh != null) {
				try (mesh) {
					solid = new PhantomGpuMesh(RenderSystem.getDevice(), mesh);
				}
			}
		}
		var stable = new LinkedHashMap<class_2338, List<PhantomSectionMeshes.LitQuad>>();
		// Each quad list is copied into an immutable list and the map is wrapped read-only, so the
		// cached mesh cannot be changed through these maps.
		glass.forEach((pos, quads) -> stable.put(pos, List.copyOf(quads)));
		// The estimate is 1024 plus retained plus the GPU bytes. Three glass quads and a 4096-byte
		// solid mesh give 1024 + 384 + 4096 = 5504.
		return new PhantomSectionMeshes.Mesh(
			solid,
			Collections.unmodifiableMap(stable),
			1024 + retained + (solid == null ? 0 : solid.bytes())
		);
	}

	/**
	 * Pairs a section key and its content with the value used to sort them.
	 */
	@Environment(EnvType.CLIENT)
	private record SectionRequest(long key, Map<class_2338, class_2680> content, long order) {
	}

	/**
	 * A retained opaque mesh together with the section origin it was built relative to.
	 */
	@Environment(EnvType.CLIENT)
	private record SectionDraw(class_2338 origin, PhantomGpuMesh mesh) {
	}

	/// Draws the retained opaque section meshes in one render pass, with a transform per section.
	private static void drawPersistent(
		class_310 client,
		class_4587 pose,
		class_243 camera,
		List<SectionDraw> meshes
	) {
		if (meshes.isEmpty()) {
			return;
		}
		var target = client.method_1522();
		if (target.method_71639() == null) {
			return;
		}
		// The largest index count of any mesh is used, so 600 and 1200 give 1200, and a single
		// method_68274 call covers every draw below.
		int indices = 0;
		for (var mesh : meshes) {
			indices = Math.max(indices, mesh.mesh().indexCount());
		}
		RenderSystem.getSequentialBuffer(VertexFormat.class_5596.field_27382).method_68274(indices);
		var atlas = client.method_1531().method_4619(class_1059.field_5275);
		try (
			var ignored = PhantomShaderCompat.begin();
			var pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
				() -> "Phantom retained sections",
				target.method_71639(),
				OptionalInt.empty(),
				target.method_71640(),
				OptionalDouble.empty()
			)
		) {
			// The pipeline, default uniforms and both samplers are bound once. Only the transform
			// uniform and the buffers change per section.
			pass.setPipeline(PIPELINE);
			RenderSystem.bindDefaultUniforms(pass);
			pass.bindSampler("Sampler0", atlas.method_71659());
			pass.bindSampler("Sampler2", client.field_1773.method_22974().method_71650());
			for (var draw : meshes) {
				var origin = draw.origin();
				// The offset is the section origin minus the camera, then transformed by the pose.
				// Origin (16, 64, 32) with camera (20.5, 70, 30) gives (-4.5, -6, 2) before the
				// transform, which places the section-local vertices from buildSection.
				var offset = pose.method_23760().method_23761().transformPosition(
					(float) (origin.method_10263() - camera.field_1352),
					(float) (origin.method_10264() - camera.field_1351),
					(float) (origin.method_10260() - camera.field_1350),
					new Vector3f()
				);
				// Each section gets its own transform with its camera-relative offset.
				var transforms = RenderSystem.getDynamicUniforms().method_71106(
					RenderSystem.getModelViewMatrix(),
					WHITE,
					offset,
					pose.method_23760().method_23761(),
					1f
				);
				var info = draw.mesh().info();
				pass.setUniform("DynamicTransforms", transforms);
				pass.setVertexBuffer(0, info.vertexBuffer());
				pass.setIndexBuffer(info.indexBuffer(), info.indexType());
				pass.drawIndexed(info.baseVertex(), info.firstIndex(), info.indexCount(), 1);
			}
		}
	}

	/// Draws the translucent quads of the visible sections through the translucent pipeline.
	private static void drawGlass(
		class_310 client,
		class_4587 matrices,
		class_243 camera,
		Map<class_2338, List<PhantomSectionMeshes.LitQuad>> models
	) {
		if (models.isEmpty()) {
			return;
		}
		var buffer = TRANSLUCENT_BUFFER;
		// Glass vertices are rebuilt every frame from the cached quads. Each position is
		// translated relative to the camera, in the map's insertion order.
		var draw = buffer.appendDraw(
			class_290.field_20888,
			VertexFormat.class_5596.field_27382,
			RenderSystem.getProjectionType().method_65045()
		);
		try (var vertices = new PhantomMeshWriter(class_290.field_20888, VertexFormat.class_5596.field_27382)) {
			for (var entry : models.entrySet()) {
				matrices.method_22903();
				try {
					PhantomRenderPolicy.translate(matrices, entry.getKey(), camera);
					for (var quad : entry.getValue()) {
						emitPrepared(matrices, vertices, quad.model(), quad.light());
					}
				} finally {
					matrices.method_22909();
				}
			}
			var mesh = vertices.build();
			if (mesh != null) {
				draw.append(mesh);
			}
			// upload runs even when no mesh was appended. A null from getExecuteInfo skips the
			// draw, and endFrame in finally closes the frame on every path.
			buffer.upload();
			var info = buffer.getExecuteInfo(draw);
			if (info != null) {
				try (var ignored = PhantomShaderCompat.begin()) {
					drawGpu(client, info, false, true);
				}
			}
		} finally {
			buffer.endFrame();
		}
	}

	/**
	 * Collects every outline of the frame into one line mesh and draws it through the outline
	 * pipeline, all inside one extra push of matrices.
	 */
	private static void drawOutlines(class_310 client, class_4587 matrices, class_243 camera) {
		var draw = OUTLINE_BUFFER.appendDraw(class_290.field_1576, VertexFormat.class_5596.field_29344, null);
		try (var out = new PhantomMeshWriter(class_290.field_1576, VertexFormat.class_5596.field_29344)) {
			matrices.method_22903();
			try (var ignored = PhantomWorld.read(client.field_1687)) {
				if (PhantomView.hasOutlines()) {
					for (var entry : extracted.entrySet()) {
						// Each outline shape comes from the entry's state at its position. When
						// method_1110 is true on that shape, class_259.method_1077() is used
						// instead, and positions highlighted by the guide get a different color.
						var shape = entry.getValue().method_26172(
							client.field_1687,
							entry.getKey(),
							class_3726.method_16194()
						);
						outline(
							matrices,
							out,
							entry.getKey(),
							shape.method_1110()
								? class_259.method_1077()
								: shape,
							camera,
							PhantomGuide.highlighted(entry.getKey())
								? 0xff80ff9c
								: 0xff80d8ff
						);
					}
				}
				if (PhantomView.hasOutlines()) {
					for (var preview : decorations) {
						var entity = preview.entity();
						// The entity box is shifted by minus its origin so it is local to that
						// origin, which outline then translates relative to the camera.
						var origin = entity.method_24515();
						outline(
							matrices,
							out,
							origin,
							class_259.method_1078(entity.method_5829().method_989(
								-origin.method_10263(),
								-origin.method_10264(),
								-origin.method_10260()
							)),
							camera,
							0xff80d8ff
						);
					}
				}
				// The target outline is skipped while shader terrain is on, because extract then
				// hands it to the world state through nativeState.
				if (targetOutline != null && !PhantomShaderTerrain.enabled()) {
					var color = client.field_1690.method_64858().method_41753()
						? 0xff57ffe1
						: 0x66000000;
					outline(matrices, out, targetOutline.pos(), targetOutline.shape(), camera, color);
				}
				var next = PhantomGuide.next();
				// The guide's next position is outlined only if it is not already a draft entry,
				// so the same spot is not outlined twice.
				if (next != null && !extracted.containsKey(next)) {
					outline(
						matrices,
						out,
						next,
						class_259.method_1077(),
						camera,
						0xff80ff9c
					);
				}
				if (PhantomMode.isActive() && PhantomEdits.hasSelection()) {
					var a = PhantomEdits.first();
					var b = PhantomEdits.second();
					// The box starts at the per-axis minimum of the two corners and spans the
					// absolute difference plus one. Corners (2, 5, -1) and (0, 3, 1) give min (0,
					// 3, -1) and extents 3, 3, 3, and the long casts keep the subtraction from
					// overflowing int.
					var min = new class_2338(
						Math.min(a.method_10263(), b.method_10263()),
						Math.min(a.method_10264(), b.method_10264()),
						Math.min(a.method_10260(), b.method_10260())
					);
					outline(
						matrices,
						out,
						min,
						class_259.method_1081(
							0,
							0,
							0,
							Math.abs((long) a.method_10263() - b.method_10263()) + 1,
							Math.abs((long) a.method_10264() - b.method_10264()) + 1,
							Math.abs((long) a.method_10260() - b.method_10260()) + 1
						),
						camera,
						0xffffd080
					);
				}
			} finally {
				matrices.method_22909();
			}
			// Upload and draw happen only after the writer is filled, and endFrame runs in
			// finally.
			try {
				var mesh = out.build();
				if (mesh != null) {
					draw.append(mesh);
				}
				OUTLINE_BUFFER.upload();
				var info = OUTLINE_BUFFER.getExecuteInfo(draw);
				if (info != null) {
					draw(client, info, true);
				}
			} finally {
				OUTLINE_BUFFER.endFrame();
			}
		}
	}

	/**
	 * Draws one shape at pos relative to the camera. The push/pop keeps the translation from
	 * leaking into the next shape.
	 */
	private static void outline(
		class_4587 matrices,
		class_4588 out,
		class_2338 pos,
		class_265 shape,
		class_243 camera,
		int color
	) {
		matrices.method_22903();
		try {
			PhantomRenderPolicy.translate(matrices, pos, camera);
			PhantomOutlines.emit(matrices, out, class_2338.field_10980, shape, color);
		} finally {
			matrices.method_22909();
		}
	}

	private static void emit(
		class_310 client,
		class_4587 matrices,
		class_4588 vertices,
		class_2338 pos,
		class_2680 state,
		PhantomModels.Quad model,
		PhantomBlockLighter lighter,
		PhantomQuadLighting lighting
	) {
		PhantomModels.prepare(client, lighter, pos, state, model, lighting);
		emitPrepared(matrices, vertices, model, lighting);
	}

	/**
	 * All quad emission, opaque and glass alike, goes through PhantomShaderTerrain.emit with the
	 * current pose entry.
	 */
	private static void emitPrepared(
		class_4587 matrices,
		class_4588 vertices,
		PhantomModels.Quad model,
		PhantomQuadLighting lighting
	) {
		PhantomShaderTerrain.emit(matrices.method_23760(), vertices, model.baked(), lighting);
	}

	/**
	 * Wraps drawGpu in the compat scope for the opaque or outline pipeline.
	 */
	private static void draw(class_310 client, PhantomStagedBuffer.ExecuteInfo info, boolean outlines) {
		try (var ignored = PhantomShaderCompat.begin()) {
			drawGpu(client, info, outlines, false);
		}
	}

	private static void drawGpu(
		class_310 client,
		PhantomStagedBuffer.ExecuteInfo info,
		boolean outlines,
		boolean translucent
	) {
		// Staged vertices are already camera-relative, so the transform combines the current
		// model-view with the ZERO offset and the identity TEXTURE.
		var transforms = RenderSystem.getDynamicUniforms().method_71106(
			RenderSystem.getModelViewMatrix(),
			WHITE,
			ZERO,
			TEXTURE,
			OPACITY
		);
		drawGpu(client, info, outlines, translucent, transforms);
	}

	private static void drawGpu(
		class_310 client,
		PhantomStagedBuffer.ExecuteInfo info,
		boolean outlines,
		boolean translucent,
		GpuBufferSlice transforms
	) {
		// Returns without drawing when the main target's method_71639 returns null.
		var target = client.method_1522();
		if (target.method_71639() == null) {
			return;
		}
		var atlas = client.method_1531().method_4619(class_1059.field_5275);
		try (var pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
			() -> "Phantom Builder Textures",
			target.method_71639(),
			OptionalInt.empty(),
			target.method_71640(),
			OptionalDouble.empty()
		)) {
			// outlines takes precedence over translucent, and outline passes bind no samplers.
			pass.setPipeline(outlines ? OUTLINE_PIPELINE : translucent ? TRANSLUCENT_PIPELINE : PIPELINE);
			RenderSystem.bindDefaultUniforms(pass);
			pass.setUniform("DynamicTransforms", transforms);
			if (!outlines) {
				pass.bindSampler("Sampler0", atlas.method_71659());
				pass.bindSampler("Sampler2", client.field_1773.method_22974().method_71650());
			}
			pass.setVertexBuffer(0, info.vertexBuffer());
			pass.setIndexBuffer(info.indexBuffer(), info.indexType());
			pass.drawIndexed(info.baseVertex(), info.firstIndex(), info.indexCount(), 1);
		}
	}

	/// Releases the shader terrain, the section meshes, the cached models and the staged buffers.
	public static void close() {
		// Shared renderer state is released first. The pending frame and target are then dropped
		// and the three staged buffers closed.
		PhantomShaderTerrain.close();
		PhantomSectionMeshes.close();
		PhantomModels.invalidate();
		deferred = null;
		targetOutline = null;
		BUFFER.close();
		TRANSLUCENT_BUFFER.close();
		OUTLINE_BUFFER.close();
	}
}
