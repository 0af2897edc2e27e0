/*
 * Draws and drives a client-only director studio screen with three tabs: Scenes, Capture and
 * Settings. A shared transport bar sits at the bottom of every tab. Each frame the render methods
 * read the shared CylalixClient.STATE and lay out the panel from the window size. The scroll and
 * click handlers recompute the same geometry to hit-test, so any offset changed in a render method
 * must be changed in its matching handler too. User actions are not applied locally; they become
 * StudioActionPayload packets through the send overloads. The one exception is UI state such as
 * the selection, scroll offsets, the actor context menu and the skin/name picker overlay.
 */
package com.cylalix.cylalix.client.ui;

import com.cylalix.cylalix.client.ClientSettings;
import com.cylalix.cylalix.client.ClientStudioState;
import com.cylalix.cylalix.client.CylalixClient;
import com.cylalix.cylalix.network.StudioActionPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class StudioScreen extends class_437 {

	/**
	 * Three text fields are shown at different times. The scene field is on the Scenes tab, the
	 * take field on the Capture tab, and pickerField only in the picker overlay. Key and character
	 * events are offered to them in that order.
	 */
	private final TextField sceneName = new TextField("", "new scene name", 24);
	private final TextField takeName = new TextField("", "save take as...", 24);
	private final TextField pickerField = new TextField("", "username", 16);
	/**
	 * Empty means nothing is selected. Every lookup goes through state.scene(selectedScene), so a
	 * name no longer in state simply renders as "Select a scene".
	 */
	private String selectedScene = "";
	/**
	 * This selection is shared by the Capture library list and the Scenes tab take strip, so
	 * picking a take on either tab arms the Add button.
	 */
	private String selectedRecording = "";
	private String selectedActor = "";
	/**
	 * 0 is Scenes, 1 is Capture, and any other value falls through to Settings in both rendering
	 * and clicks.
	 */
	private int tab;
	/**
	 * sceneScroll, actorScroll and recordingScroll count rows, not pixels. Each is clamped again
	 * on every render, so a list that shrinks never leaves the offset past its end.
	 */
	private int sceneScroll;
	private int actorScroll;
	private int recordingScroll;
	/**
	 * Unlike the row scrolls, this is a pixel offset into the horizontal take strip. It moves by
	 * 30 per wheel notch.
	 */
	private int addActorScroll;
	/**
	 * A non-empty id means the actor context menu is open at contextX/contextY. Rendering,
	 * scrolling, clicks and Escape all test this emptiness.
	 */
	private String contextActorId = "";
	private int contextX;
	private int contextY;
	/**
	 * While this is not NONE, the picker overlay is modal. It takes every click, key and typed
	 * character, and it hides the context menu.
	 */
	private Picker picker = Picker.NONE;
	/**
	 * This is the actor the open picker edits. It is copied from contextActorId because that field
	 * is cleared as the picker opens.
	 */
	private String pickerActorId = "";

	/**
	 * The picker overlay's mode. SKIN and NAME decide the title, hint, prefill and which action
	 * applyPicker sends.
	 */
	@Environment(EnvType.CLIENT)
	private enum Picker {
		NONE,
		SKIN,
		NAME
	}

	public StudioScreen() {
		super(class_2561.method_43470("Cylalix"));
	}

	/**
	 * Asks the server for a "sync". It then chooses a scene to select, keeping an existing
	 * selection and otherwise taking the first known scene. A non-empty activeScene from state
	 * overrides either choice.
	 */
	@Override
	protected void method_25426() {
		ClientPlayNetworking.send(StudioActionPayload.of("sync"));
		ClientStudioState state = CylalixClient.STATE;

		if (this.selectedScene.isEmpty() && !state.scenes.isEmpty()) {
			this.selectedScene = state.scenes.get(0).name;
		}

		if (!state.activeScene.isEmpty()) {
			this.selectedScene = state.activeScene;
		}
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	/**
	 * Fills the whole field_22789 by field_22790 area with a single translucent color instead of
	 * the superclass background.
	 */
	@Override
	public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
		g.method_25294(0, 0, this.field_22789, this.field_22790, 0xB20B0B12);
	}

	@Override
	public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
		super.method_25394(g, mouseX, mouseY, delta);

		// The panel is at most 920x520 and keeps at least 20/18 px of margin per side, centred.
		// For a 1000x400 window: panelW = min(920, 960) = 920, panelH = min(520, 364) = 364, x =
		// 40, y = 18. The same four lines are repeated in the scroll, click and right-click
		// handlers.
		int panelW = Math.min(920, this.field_22789 - 40);
		int panelH = Math.min(520, this.field_22790 - 36);
		int x = (this.field_22789 - panelW) / 2;
		int y = (this.field_22790 - panelH) / 2;
		Ui.panel(g, x, y, panelW, panelH);

		// header
		Ui.label(g, this.field_22793, "CYLALIX", x + 22, y + 16, 0xFFE8E8ED);
		Ui.label(g, this.field_22793, "Director studio", x + 22, y + 30, 0xFF8A8A9A);
		tabButton(g, "Scenes", 0, x + panelW - 284, y + 14, mouseX, mouseY);
		tabButton(g, "Capture", 1, x + panelW - 202, y + 14, mouseX, mouseY);
		tabButton(g, "Settings", 2, x + panelW - 120, y + 14, mouseX, mouseY);
		Ui.ghostButton(g, this.field_22793, x + panelW - 36, y + 14, 20, 20, "x", mouseX, mouseY);

		// The tab content starts below the 48 px header. It leaves 108 px total for the header and
		// the 52 px timeline strip, so with panelH 364 the content is 256 px tall.
		int contentY = y + 48;
		int contentH = panelH - 108;
		if (this.tab == 0) {
			renderScenes(g, x + 16, contentY, panelW - 32, contentH, mouseX, mouseY);
		} else if (this.tab == 1) {
			renderCapture(g, x + 16, contentY, panelW - 32, contentH, mouseX, mouseY);
		} else {
			renderSettings(g, x + 16, contentY, panelW - 32, contentH, mouseX, mouseY);
		}
		renderTimeline(g, x + 16, y + panelH - 52, panelW - 32, 36, mouseX, mouseY);
		// The context menu and picker are drawn after everything else so they paint over the
		// panel. The picker first dims the whole screen.
		renderContextMenu(g, mouseX, mouseY);
		renderPicker(g, mouseX, mouseY);
	}

	/**
	 * Draws a fixed 76x22 tab button and highlights the one whose id equals the current tab. The
	 * click handler tests the same three x offsets.
	 */
	private void tabButton(class_332 g, String label, int id, int x, int y, double mouseX, double mouseY) {
		int color = this.tab == id ? 0xFF5B8CFF : 0xFF1C1C26;
		Ui.button(g, this.field_22793, x, y, 76, 22, label, color, mouseX, mouseY);
	}

	/**
	 * Lays out a 240 px scene list on the left and the selected scene's detail on the right. The
	 * detail holds the actor list plus a horizontal strip of saved takes with an Add button.
	 * clickScenes, clickActorContext and the scroll handler repeat these offsets.
	 */
	private void renderScenes(class_332 g, int x, int y, int w, int h, double mouseX, double mouseY) {
		ClientStudioState state = CylalixClient.STATE;
		int leftW = 240;
		Ui.fillRound(g, x, y, leftW, h, 6, 0xFF1C1C26);
		Ui.label(g, this.field_22793, "SCENES", x + 14, y + 12, 0xFF8A8A9A);
		this.sceneName.render(g, this.field_22793, x + 12, y + 26, 140, 20, mouseX, mouseY);
		Ui.button(g, this.field_22793, x + 156, y + 26, 72, 20, "Create", 0xFF5B8CFF, mouseX, mouseY);

		int listY = y + 54;
		int listBottom = y + h - 8;
		// Rows are 24 px apart. With h = 256 the list spans 194 px, giving 8 visible rows, so 12
		// scenes allow a sceneScroll of up to 4. Math.max(1, ...) keeps the count positive on tiny
		// windows.
		int visibleScenes = Math.max(1, (listBottom - listY) / 24);
		int maxSceneScroll = Math.max(0, state.scenes.size() - visibleScenes);
		this.sceneScroll = Math.max(0, Math.min(maxSceneScroll, this.sceneScroll));
		// The paired method_44379 / method_44380 calls bracket the list drawing. Rows partly
		// outside the range are still drawn by the loop.
		g.method_44379(x + 10, listY, x + leftW - 10, listBottom);
		int row = 0;
		for (ClientStudioState.SceneInfo scene : state.scenes) {
			int ry = listY + (row - this.sceneScroll) * 24;
			// A row is drawn only if any part of it overlaps the list band, so partly scrolled-off
			// rows still appear.
			if (ry + 22 >= listY && ry <= listBottom) {
				boolean selected = scene.name.equals(this.selectedScene);
				Ui.fillRound(g, x + 10, ry, leftW - 20, 22, 4, selected ? 0x335B8CFF : 0xFF181822);
				Ui.label(g, this.field_22793, scene.name, x + 18, ry + 7, selected ? 0xFFE8E8ED : 0xFF8A8A9A);
				Ui.label(g, this.field_22793, scene.actors.size() + " actors", x + 130, ry + 7, 0xFF8A8A9A);
			}
			row++;
		}
		g.method_44380();
		if (state.scenes.size() > visibleScenes) {
			Ui.scrollbar(g, x + leftW - 8, listY, listBottom - listY, state.scenes.size(), visibleScenes, this.sceneScroll);
		}
		if (state.scenes.isEmpty()) {
			Ui.label(g, this.field_22793, "No scenes yet.", x + 14, listY + 8, 0xFF8A8A9A);
		}

		int rightX = x + leftW + 12;
		int rightW = w - leftW - 12;
		Ui.fillRound(g, rightX, y, rightW, h, 6, 0xFF1C1C26);
		// When the selection resolves to no scene, only the title is drawn and the right side
		// stops here. clickScenes makes the same check before testing the Delete and actor areas.
		ClientStudioState.SceneInfo scene = state.scene(this.selectedScene);
		Ui.label(g, this.field_22793, scene == null ? "Select a scene" : this.selectedScene.toUpperCase(), rightX + 16, y + 12, 0xFFE8E8ED);
		if (scene == null) {
			return;
		}
		Ui.ghostButton(g, this.field_22793, rightX + rightW - 84, y + 8, 68, 20, "Delete", mouseX, mouseY);

		Ui.label(g, this.field_22793, "ACTORS  ·  right-click for skin / username", rightX + 16, y + 36, 0xFF8A8A9A);
		int ay = y + 52;
		int aBottom = y + h - 88;
		int visibleActors = Math.max(1, (aBottom - ay) / 28);
		int maxActorScroll = Math.max(0, scene.actors.size() - visibleActors);
		this.actorScroll = Math.max(0, Math.min(maxActorScroll, this.actorScroll));
		g.method_44379(rightX + 12, ay, rightX + rightW - 12, aBottom);
		int actorRow = 0;
		for (ClientStudioState.ActorInfo actor : scene.actors) {
			int ry = ay + (actorRow - this.actorScroll) * 28;
			if (ry + 26 >= ay && ry <= aBottom) {
				boolean selected = actor.id.equals(this.selectedActor);
				Ui.fillRound(g, rightX + 12, ry, rightW - 24, 26, 4, selected ? 0x335B8CFF : 0xFF181822);
				Ui.label(g, this.field_22793, actor.name, rightX + 22, ry + 5, 0xFFE8E8ED);
				// A null or blank skin falls back to showing the recording name in the second
				// line.
				String skin = actor.skin == null || actor.skin.isBlank() ? actor.recording : actor.skin;
				Ui.label(g, this.field_22793, actor.recording + "  ·  " + skin, rightX + 22, ry + 14, 0xFF8A8A9A);
				Ui.button(g, this.field_22793, rightX + rightW - 92, ry + 3, 64, 20, "Delete", 0xFFFF5B6C, mouseX, mouseY);
			}
			actorRow++;
		}
		g.method_44380();
		if (scene.actors.size() > visibleActors) {
			Ui.scrollbar(g, rightX + rightW - 8, ay, aBottom - ay, scene.actors.size(), visibleActors, this.actorScroll);
		}
		if (scene.actors.isEmpty()) {
			Ui.label(g, this.field_22793, "No actors. Add a recording below.", rightX + 16, ay + 6, 0xFF8A8A9A);
		}

		Ui.label(g, this.field_22793, "ADD ACTOR FROM TAKE", rightX + 16, y + h - 78, 0xFF8A8A9A);
		int takeAreaX = rightX + 12;
		int takeAreaMaxX = rightX + rightW - 92;
		int takeAreaW = takeAreaMaxX - takeAreaX;
		int by = y + h - 58;
		// Each take chip is its text width plus 20, capped at 110, with a 6 px gap. Widths of 60,
		// 110 and 80 sum to 66 + 116 + 86 = 268.
		int totalTakesW = 0;
		for (ClientStudioState.RecordingInfo rec : state.recordings) {
			totalTakesW += Math.min(110, this.field_22793.method_1727(rec.name) + 20) + 6;
		}
		// The strip may scroll only by how much the chips overflow the space left of the Add
		// button. If they fit, the offset is forced back to 0.
		int maxTakeScroll = Math.max(0, totalTakesW - takeAreaW);
		this.addActorScroll = Math.max(0, Math.min(maxTakeScroll, this.addActorScroll));
		g.method_44379(takeAreaX, by - 2, takeAreaMaxX, by + 24);
		// Chips start left of the strip by addActorScroll pixels and are skipped when wholly
		// outside it. clickScenes walks them with the same widths so hit-tests line up.
		int bx = takeAreaX - this.addActorScroll;
		for (ClientStudioState.RecordingInfo recording : state.recordings) {
			boolean selected = recording.name.equals(this.selectedRecording);
			int bw = Math.min(110, this.field_22793.method_1727(recording.name) + 20);
			if (bx + bw >= takeAreaX && bx <= takeAreaMaxX) {
				Ui.button(g, this.field_22793, bx, by, bw, 20, recording.name, selected ? 0xFF5B8CFF : 0xFF181822, mouseX, mouseY);
			}
			bx += bw + 6;
		}
		g.method_44380();
		Ui.button(g, this.field_22793, rightX + rightW - 84, by, 68, 20, "Add", 0xFF3DDC97, mouseX, mouseY);
	}

	/**
	 * Shows the record toggle and the save/discard controls for the current take, plus a
	 * scrollable library of saved takes with per-row Delete buttons. clickCapture uses the same
	 * offsets.
	 */
	private void renderCapture(class_332 g, int x, int y, int w, int h, double mouseX, double mouseY) {
		ClientStudioState state = CylalixClient.STATE;
		Ui.fillRound(g, x, y, w, h, 6, 0xFF1C1C26);
		Ui.label(g, this.field_22793, "REPLAY CAPTURE", x + 18, y + 16, 0xFFE8E8ED);
		Ui.label(g, this.field_22793, "Record a take, save it, then drop it into a scene as an actor.", x + 18, y + 32, 0xFF8A8A9A);

		// The button label and color follow state.recording. A stopped take with a positive tick
		// count still shows its length until it is saved or discarded.
		int recColor = state.recording ? 0xFFFF3B4A : 0xFF5B8CFF;
		String recLabel = state.recording ? "Stop Recording" : "Start Recording";
		Ui.button(g, this.field_22793, x + 18, y + 56, 150, 26, recLabel, recColor, mouseX, mouseY);
		if (state.recording) {
			Ui.fillRound(g, x + 178, y + 61, 10, 10, 4, 0xFFFF3B4A);
			Ui.label(g, this.field_22793, "REC  " + Ui.formatTime(state.recordingTicks), x + 196, y + 63, 0xFFFF3B4A);
		} else if (state.recordingTicks > 0) {
			Ui.label(g, this.field_22793, "Stopped  " + Ui.formatTime(state.recordingTicks), x + 178, y + 63, 0xFF8A8A9A);
		}

		this.takeName.render(g, this.field_22793, x + 18, y + 96, 220, 22, mouseX, mouseY);
		Ui.button(g, this.field_22793, x + 246, y + 96, 80, 22, "Save", 0xFF3DDC97, mouseX, mouseY);
		Ui.ghostButton(g, this.field_22793, x + 332, y + 96, 80, 22, "Discard", mouseX, mouseY);

		Ui.label(g, this.field_22793, "LIBRARY", x + 18, y + 140, 0xFF8A8A9A);
		int row = 0;
		int listY = y + 158;
		int listBottom = y + h - 12;
		// Library rows are 26 px apart. The same visible-count and clamp formula as the scene list
		// applies, starting 158 px into the content.
		int visibleRecordings = Math.max(1, (listBottom - listY) / 26);
		int maxRecordingScroll = Math.max(0, state.recordings.size() - visibleRecordings);
		this.recordingScroll = Math.max(0, Math.min(maxRecordingScroll, this.recordingScroll));
		g.method_44379(x + 18, listY, x + w - 18, listBottom);
		for (ClientStudioState.RecordingInfo recording : state.recordings) {
			int ry = listY + (row - this.recordingScroll) * 26;
			if (ry + 24 >= listY && ry <= listBottom) {
				boolean selected = recording.name.equals(this.selectedRecording);
				Ui.fillRound(g, x + 18, ry, w - 36, 24, 4, selected ? 0x335B8CFF : 0xFF181822);
				Ui.label(g, this.field_22793, recording.name, x + 28, ry + 8, 0xFFE8E8ED);
				Ui.label(g, this.field_22793, recording.player + "   " + Ui.formatTime(recording.ticks), x + 160, ry + 8, 0xFF8A8A9A);
				Ui.button(g, this.field_22793, x + w - 110, ry + 2, 64, 20, "Delete", 0xFFFF5B6C, mouseX, mouseY);
			}
			row++;
		}
		g.method_44380();
		if (state.recordings.size() > visibleRecordings) {
			Ui.scrollbar(g, x + w - 14, listY, listBottom - listY, state.recordings.size(), visibleRecordings, this.recordingScroll);
		}
		if (state.recordings.isEmpty()) {
			Ui.label(g, this.field_22793, "No takes saved yet.", x + 18, listY, 0xFF8A8A9A);
		}
	}

	private void renderSettings(class_332 g, int x, int y, int w, int h, double mouseX, double mouseY) {
		Ui.fillRound(g, x, y, w, h, 6, 0xFF1C1C26);
		Ui.label(g, this.field_22793, "SETTINGS", x + 18, y + 16, 0xFFE8E8ED);

		Ui.label(g, this.field_22793, "Playback HUD", x + 18, y + 48, 0xFFE8E8ED);
		Ui.label(g, this.field_22793, "The PLAYING / PAUSED bar at the bottom of the screen during a replay.", x + 18, y + 64, 0xFF8A8A9A);
		// The button only mirrors ClientSettings.showPlaybackBar. clickSettings flips it through
		// togglePlaybackBar.
		boolean shown = ClientSettings.showPlaybackBar;
		Ui.button(g, this.field_22793, x + 18, y + 86, 120, 24, shown ? "Shown" : "Hidden", shown ? 0xFF3DDC97 : 0xFF181822, mouseX, mouseY);
	}

	/**
	 * The transport bar under every tab. Play and Reset carry the selected scene, Pause and Stop
	 * carry nothing, and the progress bar follows state.tick over state.length.
	 */
	private void renderTimeline(class_332 g, int x, int y, int w, int h, double mouseX, double mouseY) {
		ClientStudioState state = CylalixClient.STATE;
		Ui.fillRound(g, x, y, w, h, 6, 0xFF1C1C26);
		Ui.button(g, this.field_22793, x + 10, y + 8, 52, 20, "Play", 0xFF3DDC97, mouseX, mouseY);
		Ui.ghostButton(g, this.field_22793, x + 66, y + 8, 52, 20, state.paused ? "Resume" : "Pause", mouseX, mouseY);
		Ui.ghostButton(g, this.field_22793, x + 122, y + 8, 52, 20, "Stop", mouseX, mouseY);
		Ui.button(g, this.field_22793, x + 178, y + 8, 52, 20, "Reset", 0xFF5B8CFF, mouseX, mouseY);

		int barX = x + 244;
		int barW = w - 340;
		Ui.fillRound(g, barX, y + 14, barW, 8, 3, 0xFF101018);
		// A zero length gives zero progress instead of dividing by zero. For example, tick 30 of
		// 120 on a 548 px bar fills 137 px, and the clamp keeps a tick past the length from
		// overdrawing.
		float progress = state.length == 0 ? 0 : (float) state.tick / state.length;
		int filled = Math.max(0, Math.min(barW, (int) (barW * progress)));
		if (filled > 0) {
			Ui.fillRound(g, barX, y + 14, filled, 8, 3, state.playing ? 0xFF5B8CFF : 0xFF3A3A48);
		}
		Ui.label(g, this.field_22793, Ui.formatTime(state.tick) + " / " + Ui.formatTime(state.length), x + w - 90, y + 13, 0xFF8A8A9A);
	}

	/**
	 * The menu is a fixed 128x52 box with two 20 px buttons. It is skipped while the picker is
	 * open, even if contextActorId is still set.
	 */
	private void renderContextMenu(class_332 g, double mouseX, double mouseY) {
		if (this.contextActorId.isEmpty() || this.picker != Picker.NONE) {
			return;
		}
		int w = 128;
		int h = 52;
		Ui.fillRound(g, this.contextX, this.contextY, w, h, 6, 0xF214141C);
		g.method_25294(this.contextX, this.contextY, this.contextX + w, this.contextY + 1, 0x33FFFFFF);
		Ui.button(g, this.field_22793, this.contextX + 6, this.contextY + 6, w - 12, 20, "Select skin", 0xFF181822, mouseX, mouseY);
		Ui.button(g, this.field_22793, this.contextX + 6, this.contextY + 28, w - 12, 20, "Select username", 0xFF181822, mouseX, mouseY);
	}

	/**
	 * Draws a modal 300x142 panel centred on screen. Its title and hint depend on the mode, and
	 * clickPicker uses the same geometry.
	 */
	private void renderPicker(class_332 g, double mouseX, double mouseY) {
		if (this.picker == Picker.NONE) {
			return;
		}
		g.method_25294(0, 0, this.field_22789, this.field_22790, 0x99000000);
		int w = 300;
		int h = 142;
		int x = (this.field_22789 - w) / 2;
		int y = (this.field_22790 - h) / 2;
		Ui.panel(g, x, y, w, h);
		String title = this.picker == Picker.SKIN ? "SELECT SKIN" : "SELECT USERNAME";
		String hint = this.picker == Picker.SKIN ? "Minecraft username for this actor's skin" : "Name shown above the actor";
		Ui.label(g, this.field_22793, title, x + 20, y + 16, 0xFFE8E8ED);
		Ui.label(g, this.field_22793, hint, x + 20, y + 32, 0xFF8A8A9A);
		this.pickerField.render(g, this.field_22793, x + 20, y + 54, w - 40, 24, mouseX, mouseY);
		Ui.button(g, this.field_22793, x + w - 168, y + 98, 72, 24, "Apply", 0xFF3DDC97, mouseX, mouseY);
		Ui.ghostButton(g, this.field_22793, x + w - 88, y + 98, 68, 24, "Cancel", mouseX, mouseY);
	}

	/**
	 * Routes wheel input to whichever list the cursor is over on the current tab. Each list is
	 * clamped with the same visible-count formulas the render methods use.
	 */
	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		// While an overlay is open the lists do not scroll, and the event goes straight to the
		// superclass.
		if (this.picker != Picker.NONE || !this.contextActorId.isEmpty()) {
			return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
		}

		int panelW = Math.min(920, this.field_22789 - 40);
		int panelH = Math.min(520, this.field_22790 - 36);
		int x = (this.field_22789 - panelW) / 2;
		int y = (this.field_22790 - panelH) / 2;
		int contentY = y + 48;
		int contentH = panelH - 108;
		// Vertical scroll takes priority. A pure horizontal scroll is negated so it moves the
		// lists too. A positive amount moves toward the first row (step -1), anything else moves
		// forward.
		double scroll = verticalAmount != 0 ? verticalAmount : -horizontalAmount;
		int step = scroll > 0 ? -1 : 1;

		if (this.tab == 0) {
			int leftW = 240;
			int leftX = x + 16;
			int listY = contentY + 54;
			int listBottom = contentY + contentH - 8;
			if (Ui.hovered(mouseX, mouseY, leftX, contentY, leftW, contentH)) {
				int visibleScenes = Math.max(1, (listBottom - listY) / 24);
				int maxScroll = Math.max(0, CylalixClient.STATE.scenes.size() - visibleScenes);
				this.sceneScroll = Math.max(0, Math.min(maxScroll, this.sceneScroll + step));
				return true;
			}

			int rightX = leftX + leftW + 12;
			int rightW = panelW - 32 - leftW - 12;
			ClientStudioState.SceneInfo scene = CylalixClient.STATE.scene(this.selectedScene);
			if (scene != null) {
				int takeY = contentY + contentH - 80;
				// The take strip's 40 px band is tested before the actor area. Its maximum offset
				// is recomputed from the same chip widths as renderScenes.
				if (Ui.hovered(mouseX, mouseY, rightX, takeY, rightW, 40)) {
					int totalTakesW = 0;
					for (ClientStudioState.RecordingInfo rec : CylalixClient.STATE.recordings) {
						totalTakesW += Math.min(110, this.field_22793.method_1727(rec.name) + 20) + 6;
					}
					int takeAreaW = rightW - 102;
					int maxTakeScroll = Math.max(0, totalTakesW - takeAreaW);
					int pixStep = scroll > 0 ? -30 : 30;
					this.addActorScroll = Math.max(0, Math.min(maxTakeScroll, this.addActorScroll + pixStep));
					return true;
				}

				int ay = contentY + 52;
				int aBottom = contentY + contentH - 88;
				// This band stops 80 px above the content bottom, where the take strip's band
				// starts.
				if (Ui.hovered(mouseX, mouseY, rightX, contentY, rightW, contentH - 80)) {
					int visibleActors = Math.max(1, (aBottom - ay) / 28);
					int maxScroll = Math.max(0, scene.actors.size() - visibleActors);
					this.actorScroll = Math.max(0, Math.min(maxScroll, this.actorScroll + step));
					return true;
				}
			}
		} else if (this.tab == 1) {
			int listY = contentY + 158;
			int listBottom = contentY + contentH - 12;
			// On the Capture tab, the whole area from 130 px down, including the LIBRARY label,
			// scrolls the library.
			if (Ui.hovered(mouseX, mouseY, x + 16, contentY + 130, panelW - 32, contentH - 130)) {
				int visibleRecordings = Math.max(1, (listBottom - listY) / 26);
				int maxScroll = Math.max(0, CylalixClient.STATE.recordings.size() - visibleRecordings);
				this.recordingScroll = Math.max(0, Math.min(maxScroll, this.recordingScroll + step));
				return true;
			}
		}

		return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
	}

	/**
	 * Left clicks are routed in priority order: picker overlay, context menu, close button, tabs,
	 * timeline, then the current tab's content. Right clicks on the Scenes tab try to open the
	 * actor context menu.
	 */
	@Override
	public boolean method_25402(class_11909 event, boolean doubled) {
		double mouseX = event.comp_4798();
		double mouseY = event.comp_4799();

		// The open picker consumes clicks of every button, so nothing under the overlay reacts.
		if (this.picker != Picker.NONE) {
			return clickPicker(event.method_74245(), mouseX, mouseY);
		}
		// A left click inside the menu is handled by it. Any other click closes the menu. A left
		// click outside it then continues as a normal click below, while other buttons stop here
		// so they don't reopen a menu at once.
		if (!this.contextActorId.isEmpty()) {
			if (event.method_74245() == 0 && clickContextMenu(mouseX, mouseY)) {
				return true;
			}
			this.contextActorId = "";
			if (event.method_74245() != 0) {
				return true;
			}
		}
		// Right clicks on the Scenes tab are always consumed by clickActorContext, even when they
		// miss every actor row.
		if (event.method_74245() == 1 && this.tab == 0) {
			return clickActorContext(mouseX, mouseY);
		}
		// Only the left button reaches the panel controls. Other buttons go to the superclass.
		if (event.method_74245() != 0) {
			return super.method_25402(event, doubled);
		}

		int panelW = Math.min(920, this.field_22789 - 40);
		int panelH = Math.min(520, this.field_22790 - 36);
		int x = (this.field_22789 - panelW) / 2;
		int y = (this.field_22790 - panelH) / 2;

		// close
		if (Ui.hovered(mouseX, mouseY, x + panelW - 36, y + 14, 20, 20)) {
			method_25419();
			return true;
		}

		// tabs: a tab click drops focus from both name fields, so typing cannot edit a field that is not shown
		if (Ui.hovered(mouseX, mouseY, x + panelW - 284, y + 14, 76, 22)) {
			this.tab = 0;
			this.sceneName.focused = false;
			this.takeName.focused = false;
			return true;
		}
		if (Ui.hovered(mouseX, mouseY, x + panelW - 202, y + 14, 76, 22)) {
			this.tab = 1;
			this.sceneName.focused = false;
			this.takeName.focused = false;
			return true;
		}
		if (Ui.hovered(mouseX, mouseY, x + panelW - 120, y + 14, 76, 22)) {
			this.tab = 2;
			this.sceneName.focused = false;
			this.takeName.focused = false;
			return true;
		}

		// The timeline is tested before the tab content because it is drawn under every tab.
		if (clickTimeline(mouseX, mouseY, x + 16, y + panelH - 52)) {
			return true;
		}

		if (this.tab == 0) {
			return clickScenes(mouseX, mouseY, x + 16, y + 48, panelW - 32, panelH - 108);
		}
		if (this.tab == 1) {
			return clickCapture(mouseX, mouseY, x + 16, y + 48, panelW - 32, panelH - 108);
		}
		return clickSettings(mouseX, mouseY, x + 16, y + 48);
	}

	/**
	 * Hit-tests the picker overlay. Apply and Cancel act, clicks inside the panel are absorbed,
	 * and clicks outside it close the picker without applying.
	 */
	private boolean clickPicker(int button, double mouseX, double mouseY) {
		int w = 300;
		int h = 142;
		int x = (this.field_22789 - w) / 2;
		int y = (this.field_22790 - h) / 2;
		// Non-left buttons return before the field sees the click, so right clicking cannot change
		// its focus.
		if (button != 0) {
			return true;
		}
		// The field receives every left click first, so it can update its own state whether or not
		// a button is hit next.
		this.pickerField.click(mouseX, mouseY, x + 20, y + 54, w - 40, 24);
		if (Ui.hovered(mouseX, mouseY, x + w - 168, y + 98, 72, 24)) {
			applyPicker();
			return true;
		}
		if (Ui.hovered(mouseX, mouseY, x + w - 88, y + 98, 68, 24)) {
			closePicker();
			return true;
		}
		// A click inside the panel that hits no control is swallowed and leaves the picker open.
		if (Ui.hovered(mouseX, mouseY, x, y, w, h)) {
			return true;
		}
		closePicker();
		return true;
	}

	/**
	 * The two menu buttons open the picker for the stored actor and clear contextActorId so the
	 * menu hides. Otherwise the result only reports whether the click fell inside the menu box.
	 */
	private boolean clickContextMenu(double mouseX, double mouseY) {
		int w = 128;
		int h = 52;
		if (Ui.hovered(mouseX, mouseY, this.contextX + 6, this.contextY + 6, w - 12, 20)) {
			openPicker(Picker.SKIN, this.contextActorId);
			this.contextActorId = "";
			return true;
		}
		if (Ui.hovered(mouseX, mouseY, this.contextX + 6, this.contextY + 28, w - 12, 20)) {
			openPicker(Picker.NAME, this.contextActorId);
			this.contextActorId = "";
			return true;
		}
		// A false result tells method_25402 to close the menu and treat the click as a normal one.
		return Ui.hovered(mouseX, mouseY, this.contextX, this.contextY, w, h);
	}

	/**
	 * Finds the visible actor row under a right click on the Scenes tab. It selects that actor and
	 * opens the context menu at the cursor, using the same row geometry as renderScenes.
	 */
	private boolean clickActorContext(double mouseX, double mouseY) {
		int panelW = Math.min(920, this.field_22789 - 40);
		int panelH = Math.min(520, this.field_22790 - 36);
		int x = (this.field_22789 - panelW) / 2 + 16;
		int y = (this.field_22790 - panelH) / 2 + 48;
		int w = panelW - 32;
		int h = panelH - 108;

		int leftW = 240;
		int rightX = x + leftW + 12;
		int rightW = w - leftW - 12;
		ClientStudioState.SceneInfo scene = CylalixClient.STATE.scene(this.selectedScene);
		if (scene == null) {
			return true;
		}

		int ay = y + 52;
		int aBottom = y + h - 88;
		// Clicks above or below the actor band, or with no selected scene, are consumed without
		// opening a menu.
		if (mouseY < ay || mouseY > aBottom) {
			return true;
		}
		int actorRow = 0;
		for (ClientStudioState.ActorInfo actor : scene.actors) {
			int ry = ay + (actorRow - this.actorScroll) * 28;
			// Rows outside the band still advance actorRow so the scroll offset maps rows to the
			// right y.
			if (ry + 26 < ay || ry > aBottom) {
				actorRow++;
				continue;
			}
			// the row's delete button does not open the context menu
			if (Ui.hovered(mouseX, mouseY, rightX + 12, ry, rightW - 24, 26)
					&& !Ui.hovered(mouseX, mouseY, rightX + rightW - 92, ry + 3, 64, 20)) {
				this.selectedActor = actor.id;
				this.contextActorId = actor.id;
				this.contextX = (int) mouseX;
				this.contextY = (int) mouseY;
				// The menu is pulled inside the window with an 8 px margin. For a 1000 px wide
				// window and a click at x 900, 900 + 128 > 992, so contextX becomes 864. The same
				// applies vertically with the 52 px height.
				if (this.contextX + 128 > this.field_22789 - 8) {
					this.contextX = this.field_22789 - 136;
				}
				if (this.contextY + 52 > this.field_22790 - 8) {
					this.contextY = this.field_22790 - 60;
				}
				return true;
			}
			actorRow++;
		}
		return true;
	}

	/**
	 * Switches the overlay to the given mode and prefills the field from the actor's current skin
	 * or name. It falls back to an empty value when the actor is not in the selected scene, then
	 * takes focus from both other fields.
	 */
	private void openPicker(Picker type, String actorId) {
		this.picker = type;
		this.pickerActorId = actorId;
		ClientStudioState.ActorInfo actor = actor(actorId);
		if (type == Picker.SKIN) {
			this.pickerField.value = actor == null || actor.skin == null ? "" : actor.skin;
			this.pickerField.placeholder = "skin username";
		} else {
			this.pickerField.value = actor == null ? "" : actor.name;
			this.pickerField.placeholder = "username";
		}
		this.pickerField.focused = true;
		this.sceneName.focused = false;
		this.takeName.focused = false;
	}

	/**
	 * Resets every piece of picker state, so the next openPicker starts from a cleared field.
	 */
	private void closePicker() {
		this.picker = Picker.NONE;
		this.pickerActorId = "";
		this.pickerField.focused = false;
		this.pickerField.value = "";
	}

	/**
	 * Sends set_skin or set_name for the selected scene and the picker's actor, then closes. A
	 * blank value returns early and leaves the picker open, so Apply or Enter with an empty field
	 * does nothing.
	 */
	private void applyPicker() {
		if (this.pickerActorId.isBlank() || this.pickerField.value.isBlank()) {
			return;
		}
		if (this.picker == Picker.SKIN) {
			send("set_skin", this.selectedScene, this.pickerActorId, this.pickerField.value);
		} else if (this.picker == Picker.NAME) {
			send("set_name", this.selectedScene, this.pickerActorId, this.pickerField.value);
		}
		closePicker();
	}

	/**
	 * Looks up an actor id only within the currently selected scene. It returns null when there is
	 * no such scene or actor.
	 */
	private ClientStudioState.ActorInfo actor(String id) {
		ClientStudioState.SceneInfo scene = CylalixClient.STATE.scene(this.selectedScene);
		if (scene == null) {
			return null;
		}
		for (ClientStudioState.ActorInfo actor : scene.actors) {
			if (actor.id.equals(id)) {
				return actor;
			}
		}
		return null;
	}

	/**
	 * Tests the four transport buttons at the offsets renderTimeline uses. It returns false when
	 * none is hit, so method_25402 can go on to the tab content.
	 */
	private boolean clickTimeline(double mouseX, double mouseY, int x, int y) {
		if (Ui.hovered(mouseX, mouseY, x + 10, y + 8, 52, 20)) {
			send("play", this.selectedScene);
			return true;
		}
		if (Ui.hovered(mouseX, mouseY, x + 66, y + 8, 52, 20)) {
			send("pause");
			return true;
		}
		if (Ui.hovered(mouseX, mouseY, x + 122, y + 8, 52, 20)) {
			send("stop");
			return true;
		}
		if (Ui.hovered(mouseX, mouseY, x + 178, y + 8, 52, 20)) {
			send("reset", this.selectedScene);
			return true;
		}
		return false;
	}

	/**
	 * Handles left clicks on the Scenes tab: creating a scene, selecting a scene, deleting the
	 * scene or an actor, selecting an actor or take, and adding the selected take as an actor.
	 * Every click is consumed, even one that hits nothing.
	 */
	private boolean clickScenes(double mouseX, double mouseY, int x, int y, int w, int h) {
		ClientStudioState state = CylalixClient.STATE;
		int leftW = 240;
		// The scene field gets every click on this tab before the buttons are tested, and the
		// hidden take field is unfocused.
		this.sceneName.click(mouseX, mouseY, x + 12, y + 26, 140, 20);
		this.takeName.focused = false;
		if (Ui.hovered(mouseX, mouseY, x + 156, y + 26, 72, 20)) {
			if (!this.sceneName.value.isBlank()) {
				send("create_scene", this.sceneName.value);
				// After sending create_scene, the selection is set locally to a normalized form of
				// the typed name: lowercase, with anything but a-z, 0-9, _ and - turned into _. So
				// "My Scene!" becomes "my_scene_". It resolves only once state holds a scene of
				// exactly that name.
				this.selectedScene = this.sceneName.value.toLowerCase().replaceAll("[^a-z0-9_\\-]", "_");
				this.sceneName.value = "";
			}
			return true;
		}
		int listY = y + 54;
		int listBottom = y + h - 8;
		if (mouseY >= listY && mouseY <= listBottom) {
			int row = 0;
			for (ClientStudioState.SceneInfo scene : state.scenes) {
				int ry = listY + (row - this.sceneScroll) * 24;
				if (ry + 22 >= listY && ry <= listBottom && Ui.hovered(mouseX, mouseY, x + 10, ry, leftW - 20, 22)) {
					this.selectedScene = scene.name;
					this.selectedActor = "";
					this.actorScroll = 0;
					return true;
				}
				row++;
			}
		}

		int rightX = x + leftW + 12;
		int rightW = w - leftW - 12;
		ClientStudioState.SceneInfo scene = state.scene(this.selectedScene);
		if (scene == null) {
			return true;
		}
		// Deleting sends the request and clears the local selection at once, so the right side
		// reads "Select a scene" until another is picked.
		if (Ui.hovered(mouseX, mouseY, rightX + rightW - 84, y + 8, 68, 20)) {
			send("delete_scene", scene.name);
			this.selectedScene = "";
			return true;
		}

		int ay = y + 52;
		int aBottom = y + h - 88;
		if (mouseY >= ay && mouseY <= aBottom) {
			int actorRow = 0;
			for (ClientStudioState.ActorInfo actor : scene.actors) {
				int ry = ay + (actorRow - this.actorScroll) * 28;
				if (ry + 26 >= ay && ry <= aBottom) {
					// The Delete button lies inside the row's rectangle, so it must be tested
					// first or a delete click would only select the actor.
					if (Ui.hovered(mouseX, mouseY, rightX + rightW - 92, ry + 3, 64, 20)) {
						send("delete_actor", scene.name, actor.id);
						return true;
					}
					if (Ui.hovered(mouseX, mouseY, rightX + 12, ry, rightW - 24, 26)) {
						this.selectedActor = actor.id;
						return true;
					}
				}
				actorRow++;
			}
		}

		int takeAreaX = rightX + 12;
		int takeAreaMaxX = rightX + rightW - 92;
		int by = y + h - 58;
		// Chips are walked only when the click falls inside the strip band, with the same scrolled
		// x and widths renderScenes used.
		if (mouseX >= takeAreaX && mouseX <= takeAreaMaxX && mouseY >= by && mouseY <= by + 20) {
			int bx = takeAreaX - this.addActorScroll;
			for (ClientStudioState.RecordingInfo recording : state.recordings) {
				int bw = Math.min(110, this.field_22793.method_1727(recording.name) + 20);
				if (bx + bw >= takeAreaX && bx <= takeAreaMaxX && Ui.hovered(mouseX, mouseY, bx, by, bw, 20)) {
					this.selectedRecording = recording.name;
					return true;
				}
				bx += bw + 6;
			}
		}
		// Add sends the take selected on either tab. Nothing happens while no take is selected.
		if (Ui.hovered(mouseX, mouseY, rightX + rightW - 84, by, 68, 20) && !this.selectedRecording.isBlank()) {
			send("add_actor", scene.name, this.selectedRecording);
			return true;
		}
		return true;
	}

	/**
	 * Handles left clicks on the Capture tab: toggling recording, saving or discarding the current
	 * take, and deleting or selecting library rows. Like clickScenes it consumes every click.
	 */
	private boolean clickCapture(double mouseX, double mouseY, int x, int y, int w, int h) {
		ClientStudioState state = CylalixClient.STATE;
		this.sceneName.focused = false;
		this.takeName.click(mouseX, mouseY, x + 18, y + 96, 220, 22);

		if (Ui.hovered(mouseX, mouseY, x + 18, y + 56, 150, 26)) {
			send(state.recording ? "stop_record" : "start_record");
			return true;
		}
		if (Ui.hovered(mouseX, mouseY, x + 246, y + 96, 80, 22)) {
			// A blank take name is saved as "take". The field is cleared after sending.
			String name = this.takeName.value.isBlank() ? "take" : this.takeName.value;
			send("save_record", name);
			this.takeName.value = "";
			return true;
		}
		if (Ui.hovered(mouseX, mouseY, x + 332, y + 96, 80, 22)) {
			send("discard_record");
			return true;
		}

		int row = 0;
		int listY = y + 158;
		int listBottom = y + h - 12;
		// Clicks outside the library band end here. Inside it, each row's Delete button is tested
		// before the row itself, since the button sits within the row.
		if (mouseY < listY || mouseY > listBottom) {
			return true;
		}
		for (ClientStudioState.RecordingInfo recording : state.recordings) {
			int ry = listY + (row - this.recordingScroll) * 26;
			if (ry + 24 >= listY && ry <= listBottom) {
				if (Ui.hovered(mouseX, mouseY, x + w - 110, ry + 2, 64, 20)) {
					send("delete_record", recording.name);
					return true;
				}
				if (Ui.hovered(mouseX, mouseY, x + 18, ry, w - 36, 24)) {
					this.selectedRecording = recording.name;
					return true;
				}
			}
			row++;
		}
		return true;
	}

	/**
	 * Only the playback bar toggle is clickable. All other clicks on this tab are consumed.
	 */
	private boolean clickSettings(double mouseX, double mouseY, int x, int y) {
		if (Ui.hovered(mouseX, mouseY, x + 18, y + 86, 120, 24)) {
			ClientSettings.togglePlaybackBar();
			return true;
		}
		return true;
	}

	/**
	 * Key presses go to the picker when it is open, then close the context menu on Escape, then go
	 * to the scene and take fields. Only unhandled keys, Escape included, reach the superclass.
	 */
	@Override
	public boolean method_25404(class_11908 event) {
		if (this.picker != Picker.NONE) {
			// While the picker is open it receives every key. Escape closes it, Enter and keypad
			// Enter apply it, and all else goes to the field.
			if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
				closePicker();
				return true;
			}
			if (event.comp_4795() == GLFW.GLFW_KEY_ENTER || event.comp_4795() == GLFW.GLFW_KEY_KP_ENTER) {
				applyPicker();
				return true;
			}
			return this.pickerField.keyPressed(event);
		}
		// Escape only closes the context menu here and never reaches the superclass, so the screen
		// itself stays open.
		if (!this.contextActorId.isEmpty() && event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
			this.contextActorId = "";
			return true;
		}
		// The short-circuit stops the take field from seeing a key the scene field already
		// handled. The tab clicks unfocus both fields so only the one shown responds.
		if (this.sceneName.keyPressed(event) || this.takeName.keyPressed(event)) {
			return true;
		}
		return super.method_25404(event);
	}

	/**
	 * Typed characters follow the same routing as keys. The picker field takes all of them while
	 * it is open, otherwise the scene field is tried before the take field.
	 */
	@Override
	public boolean method_25400(class_11905 event) {
		if (this.picker != Picker.NONE) {
			return this.pickerField.charTyped(event);
		}
		if (this.sceneName.charTyped(event) || this.takeName.charTyped(event)) {
			return true;
		}
		return super.method_25400(event);
	}

	/**
	 * The four send overloads forward one to four strings to StudioActionPayload.of: the action,
	 * then the scene or take target, the actor id, and the new value.
	 */
	private static void send(String action) {
		ClientPlayNetworking.send(StudioActionPayload.of(action));
	}

	private static void send(String action, String target) {
		ClientPlayNetworking.send(StudioActionPayload.of(action, target));
	}

	private static void send(String action, String target, String actor) {
		ClientPlayNetworking.send(StudioActionPayload.of(action, target, actor));
	}

	private static void send(String action, String target, String actor, String value) {
		ClientPlayNetworking.send(StudioActionPayload.of(action, target, actor, value));
	}
}
