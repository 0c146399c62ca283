/*
 * Runs an automatic clicker each tick, plus helpers for eating, drinking potions, tool durability,
 * panic disconnect, movement and timed chat commands. onTick goes through these stages in a fixed
 * order, and any stage that returns ends the tick before movement and clicking. The eating and
 * drinking flags, and the slots they saved, carry over between ticks so that a use can span many
 * ticks. The holding flags record which keys this module pressed, so the release helpers only let
 * go of those keys. Auto commands are stored as JSON in the active profile folder and are reloaded
 * whenever a profile loads.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.utilities.smartclicker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;
import dev.ua._klaidi4_.astrion.engine.util.Translator;
import dev.ua._klaidi4_.astrion.mixin.MinecraftClientAccessor;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2588;
import net.minecraft.class_310;

public class SmartClickerModule extends Module {
	/**
	 * Set by the constructor, so it points at the most recently built module.
	 */
	public static SmartClickerModule instance;

	final SmartClickerSettings settings;

	/**
	 * Live list that getAutoCommands hands to the UI; changes made through addAutoCommand or
	 * removeAutoCommand are written to disk at once.
	 */
	private final List<AutoCommand> autoCommands = new ArrayList<>();

	private final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Null until a profile has loaded; while it is null, saveAutoCommands does nothing.
	 */
	private File autoCmdsFile;

	/**
	 * Counts ticks for Interval mode; it resets when a click fires and when the module is enabled.
	 */
	private int tickCounter = 0;

	private boolean isEating = false;
	/**
	 * Hotbar slot to return to after eating; -1 means there is nothing to restore.
	 */
	private int preEatSlot = -1;

	private boolean isDrinking = false;
	private int preDrinkSlot = -1;

	/**
	 * Captured in onEnable and written back every tick while look lock is on.
	 */
	private float lockedYaw, lockedPitch;

	/**
	 * Record only the keys this module pressed, so releasing them never unpresses keys it did not
	 * set.
	 */
	private boolean holdingLeft = false, holdingRight = false;
	private boolean holdingW = false, holdingS = false, holdingA = false, holdingD = false;

	public SmartClickerModule() {
		super(
				"SmartClicker",
				"desc.smartclicker",
				Categories.UTILITIES,
				"\uF8CC");

		setDefaultEnabled(false);
		setKeyCode(-1);

		this.settings = new SmartClickerSettings(this);

		instance = this;

		// Runs on every profile load, pointing the file at the new profile and replacing the list
		// from it.
		ConfigManager.onProfileLoaded.add(profileDir -> {
			autoCmdsFile = new File(profileDir, "smartclicker_cmds.json");
			loadAutoCommands();
		});
	}

	public List<AutoCommand> getAutoCommands() {
		return autoCommands;
	}

	public void addAutoCommand(AutoCommand cmd) {
		autoCommands.add(cmd);
		saveAutoCommands();
	}

	public void removeAutoCommand(AutoCommand cmd) {
		autoCommands.remove(cmd);
		saveAutoCommands();
	}

	/**
	 * Overwrites the file with the whole list, creating missing parent folders first; failures are
	 * logged, not thrown.
	 */
	public void saveAutoCommands() {
		if (autoCmdsFile == null) return;

		try {
			if (!autoCmdsFile.getParentFile().exists()) {
				autoCmdsFile.getParentFile().mkdirs();
			}

			try (FileWriter writer = new FileWriter(autoCmdsFile)) {
				GSON.toJson(autoCommands, writer);
			}
		} catch (Exception e) {
			AstrionLogger.engineError("Failed to save auto commands", e);
		}
	}

	public void loadAutoCommands() {
		// Without a file, a default Durability command is seeded only into an empty list; if the
		// file is still null, the save inside is a no-op and the default stays in memory only.
		if (autoCmdsFile == null || !autoCmdsFile.exists()) {
			if (autoCommands.isEmpty()) {
				autoCommands.add(new AutoCommand("Durability", "/fix", 20, "MainHand", 5));
				saveAutoCommands();
			}
			return;
		}

		try (FileReader reader = new FileReader(autoCmdsFile)) {
			Type type = new TypeToken<List<AutoCommand>>() {
			}.getType();

			List<AutoCommand> loaded = GSON.fromJson(reader, type);
			// Gson returns null for an empty file, which leaves the current list unchanged instead
			// of clearing it.
			if (loaded != null) {
				autoCommands.clear();
				autoCommands.addAll(loaded);
			}
		} catch (Exception e) {
			AstrionLogger.engineError("Failed to load auto commands", e);
		}
	}

	@Override
	public Component getSettingsUI(float width, String tab) {
		// The eat and potion tabs share one custom panel, the tool tab shows the command editor,
		// and every other tab gets null.
		if ("group.smartclicker.eat".equals(tab) || "group.smartclicker.potion".equals(tab)) {
			return new SmartClickerCustomUI(this, width, tab);
		}
		if ("group.smartclicker.tool".equals(tab)) {
			return new AutoCommandsUI(this, width);
		}
		return null;
	}

	@Override
	public void onEnable() {
		// Stale eating or drinking state is cleared here so that no old slot is restored later; a
		// lastCommandTime of 0 lets Durability commands fire on the first tick.
		class_310 mc = class_310.method_1551();
		if (mc.field_1724 != null) {
			lockedYaw = mc.field_1724.field_6031;
			lockedPitch = mc.field_1724.field_5965;
		}
		isEating = false;
		preEatSlot = -1;
		isDrinking = false;
		preDrinkSlot = -1;
		tickCounter = 0;

		for (AutoCommand cmd : autoCommands) {
			cmd.currentTick = 0;
			cmd.lastCommandTime = 0;
		}
	}

	@Override
	public void onDisable() {
		// Releases the pressed keys before saving, so a failed save cannot leave keys held.
		releaseAll();
		saveAutoCommands();
	}

	@Override
	public void onTick() {
		class_310 mc = class_310.method_1551();
		if (mc.field_1724 == null || mc.field_1687 == null) return;

		// Auto commands run before the screen check, so they keep firing while a screen is open.
		processAutoCommands(mc);

		// Only the mouse keys are released here; any movement key pressed earlier stays down while
		// the screen is open.
		if (mc.field_1755 != null) {
			releaseClicks(mc);
			return;
		}

		// The module disables itself first, then disconnects with the generic reason plus a tag,
		// so it does not run again after the disconnect.
		if (settings.panicDisconnect.getValue() && mc.field_1724.method_6032() <= settings.panicHealth.getValue().floatValue()) {
			setEnabled(false);
			mc.field_1724.field_3944.method_2872().method_10747(new class_2588("disconnect.genericReason").method_27693(" [Astrion Panic]"));
			return;
		}

		if (settings.lookLock.getValue()) {
			// Overwrites the view each tick, undoing any turn made since the last tick.
			mc.field_1724.field_6031 = lockedYaw;
			mc.field_1724.field_5965 = lockedPitch;
		}

		if (settings.autoEat.getValue()) {
			// The use key stays pressed until hunger reaches 20 or neither hand holds allowed
			// food, and then the saved slot comes back; the return skips all clicking during the
			// meal.
			if (isEating) {
				mc.field_1690.field_1904.method_23481(true);
				holdingRight = true;

				boolean offhandFood = isValidFood(mc.field_1724.method_6079());
				boolean mainhandFood = isValidFood(mc.field_1724.method_6047());

				if (mc.field_1724.method_7344().method_7586() >= 20 || (!offhandFood && !mainhandFood)) {
					isEating = false;
					mc.field_1690.field_1904.method_23481(false);
					holdingRight = false;
					if (preEatSlot != -1) {
						mc.field_1724.field_7514.field_7545 = preEatSlot;
						preEatSlot = -1;
					}
				}
				return;
			} else {
				// With a threshold of 14, a hunger of 14 starts eating and 15 does not.
				if (mc.field_1724.method_7344().method_7586() <= settings.hungerThreshold.getValue().intValue()) {
					int foodSlot = findFoodSlot(mc);
					if (foodSlot != -1) {
						// -2 means food is already held in a hand
						if (foodSlot != -2) {
							preEatSlot = mc.field_1724.field_7514.field_7545;
							mc.field_1724.field_7514.field_7545 = foodSlot;
						}

						isEating = true;
						// Frees any held clicks; from the next tick on, the isEating branch
						// presses the use key.
						releaseClicks(mc);
						return;
					} else if (settings.stopOnNoFood.getValue()) {
						AstrionEngine.getInstance().getNotificationManager().showNote(Translator.get("ui.smartclicker.no_food"));
						setEnabled(false);
						return;
					}
				}
			}
		}

		if (settings.autoPotion.getValue()) {
			if (isDrinking) {
				mc.field_1690.field_1904.method_23481(true);
				holdingRight = true;
				// Drinking ends as soon as the main-hand item is no longer the potion item that
				// findPotionSlot searches for.
				if (!mc.field_1724.method_6047().method_7909().equals(class_1802.field_8574)) {
					isDrinking = false;
					mc.field_1690.field_1904.method_23481(false);
					holdingRight = false;
					if (preDrinkSlot != -1) {
						mc.field_1724.field_7514.field_7545 = preDrinkSlot;
						preDrinkSlot = -1;
					}
				}
				return;
			}

			// The map is a HashMap, so when several potions are due, the one tried first is not
			// fixed; only each potion's first effect is checked.
			for (Map.Entry<class_1842, BooleanSetting> entry : settings.allowedPotions.entrySet()) {
				if (!entry.getValue().getValue()) continue;

				class_1842 potion = entry.getKey();
				if (potion.method_8049().isEmpty()) continue;
				class_1291 effect = potion.method_8049().get(0).method_5579();

				boolean needsDrink = false;
				if (!mc.field_1724.method_6059(effect)) {
					needsDrink = true;
				} else {
					int duration = mc.field_1724.method_6112(effect).method_5584();
					// The threshold is in seconds and the duration in ticks: a threshold of 5
					// gives 100, so a remaining duration of 100 ticks or less triggers a drink.
					if (duration <= (settings.potionThreshold.getValue().floatValue() * 20f)) {
						needsDrink = true;
					}
				}

				if (needsDrink) {
					int potionSlot = findPotionSlot(mc, potion);
					// If no matching potion is in the hotbar, the loop moves on to the next
					// allowed potion; unlike eating, this never disables the module.
					if (potionSlot != -1) {
						preDrinkSlot = mc.field_1724.field_7514.field_7545;
						mc.field_1724.field_7514.field_7545 = potionSlot;
						isDrinking = true;
						releaseClicks(mc);
						return;
					}
				}
			}
		}

		// The inventory counts as full only when no stack in the list is empty.
		if (settings.stopOnFullInv.getValue() && isInventoryFull(mc)) {
			AstrionEngine.getInstance().getNotificationManager().showNote(Translator.get("ui.smartclicker.inv_full"));
			setEnabled(false);
			return;
		}

		if (settings.toolSafety.getValue()) {
			class_1799 hand = mc.field_1724.method_6047();
			if (hand.method_7963()) {
				// Example: a maximum of 1561 with 1500 damage gives 61/1561*100 ≈ 3.9, which
				// triggers at a threshold of 5.
				float durabilityPercent = (float) (hand.method_7936() - hand.method_7919()) / hand.method_7936() * 100f;
				if (durabilityPercent <= settings.toolThreshold.getValue().floatValue()) {
					String action = settings.toolAction.getValue();

					if (action.equals("Stop")) {
						AstrionEngine.getInstance().getNotificationManager().showNote(Translator.get("ui.smartclicker.tool_saved"));
						setEnabled(false);
						return;
					} else if (action.equals("Swap")) {
						// Matches by item, above the threshold. If no other slot matches, the
						// module disables without a notification.
						int newSlot = findSameToolInHotbar(mc, hand);
						if (newSlot == -1) {
							setEnabled(false);
							return;
						} else {
							mc.field_1724.field_7514.field_7545 = newSlot;
						}
					}
				}
			}
		}

		// Only reached when no earlier stage returned during this tick.
		updateMovement(mc);
		doClickLogic(mc);
	}

	private void updateMovement(class_310 mc) {
		String move = settings.movement.getValue();
		// At most one direction is true; MoveNone releases all four keys.
		boolean doW = move.equals("MoveForward");
		boolean doS = move.equals("MoveBackward");
		boolean doA = move.equals("MoveLeft");
		boolean doD = move.equals("MoveRight");

		mc.field_1690.field_1894.method_23481(doW);
		mc.field_1690.field_1881.method_23481(doS);
		mc.field_1690.field_1913.method_23481(doA);
		mc.field_1690.field_1849.method_23481(doD);

		holdingW = doW;
		holdingS = doS;
		holdingA = doA;
		holdingD = doD;
	}

	private void doClickLogic(class_310 mc) {
		// Hold keeps the keys down; Interval releases them and calls attack or use once every
		// intervalDelay ticks, for example on every 20th tick with 20, and on every tick with 0.
		String mode = settings.mode.getValue();
		String button = settings.button.getValue();

		boolean doLeft = button.equals("LMB") || button.equals("MouseBoth");
		boolean doRight = button.equals("RMB") || button.equals("MouseBoth");

		if (mode.equals("Hold")) {
			mc.field_1690.field_1886.method_23481(doLeft);
			mc.field_1690.field_1904.method_23481(doRight);
			holdingLeft = doLeft;
			holdingRight = doRight;
		} else if (mode.equals("Interval")) {
			releaseClicks(mc);
			tickCounter++;
			if (tickCounter >= settings.intervalDelay.getValue().intValue()) {
				MinecraftClientAccessor accessor = (MinecraftClientAccessor) mc;
				if (doLeft) {
					accessor.invokeDoAttack();
				}
				if (doRight) {
					accessor.invokeDoItemUse();
				}
				tickCounter = 0;
			}
		}
	}

	private void releaseAll() {
		// Mouse keys are released only while a player exists, and movement keys only while options
		// exist.
		class_310 mc = class_310.method_1551();
		if (mc.field_1724 != null) {
			releaseClicks(mc);
		}
		if (mc.field_1690 == null) return;

		if (holdingW) mc.field_1690.field_1894.method_23481(false);
		if (holdingS) mc.field_1690.field_1881.method_23481(false);
		if (holdingA) mc.field_1690.field_1913.method_23481(false);
		if (holdingD) mc.field_1690.field_1849.method_23481(false);

		holdingD = holdingA = holdingS = holdingW = false;
	}

	private void releaseClicks(class_310 mc) {
		if (holdingLeft) {
			mc.field_1690.field_1886.method_23481(false);
			holdingLeft = false;
		}
		if (holdingRight) {
			mc.field_1690.field_1904.method_23481(false);
			holdingRight = false;
		}
	}

	/**
	 * Returns -2 if the offhand or the main hand already holds valid food, an index from 0 to 8
	 * for another hotbar slot, or -1 when there is none.
	 */
	private int findFoodSlot(class_310 mc) {
		if (isValidFood(mc.field_1724.method_6079())) return -2;
		if (isValidFood(mc.field_1724.method_6047())) return -2;

		if (settings.foodSearch.getValue()) {
			for (int i = 0; i < 9; i++) {
				// The selected slot is skipped because the main-hand check above already covered
				// it.
				if (i != mc.field_1724.field_7514.field_7545) {
					class_1799 stack = mc.field_1724.field_7514.method_5438(i);
					if (isValidFood(stack)) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	private boolean isValidFood(class_1799 stack) {
		// Food counts only if the stack is non-empty, passes the edibility check and has its
		// toggle on; items with no entry in allowedFoods are rejected.
		if (stack != null && !stack.method_7960() && stack.method_19267()) {
			class_1792 item = stack.method_7909();
			if (settings.allowedFoods.containsKey(item)) {
				return settings.allowedFoods.get(item).getValue();
			}
		}
		return false;
	}

	/**
	 * Looks for another hotbar slot with the same item whose durability percent is strictly above
	 * the tool threshold, so a replacement that is just as worn is skipped.
	 */
	private int findSameToolInHotbar(class_310 mc, class_1799 brokenTool) {
		for (int i = 0; i < 9; i++) {
			if (i != mc.field_1724.field_7514.field_7545) {
				class_1799 stack = mc.field_1724.field_7514.method_5438(i);
				if (stack.method_7909() == brokenTool.method_7909()
						&& (float) (stack.method_7936() - stack.method_7919()) / stack.method_7936() * 100f > settings.toolThreshold.getValue().floatValue()) {
					return i;
				}
			}
		}
		return -1;
	}

	private boolean isInventoryFull(class_310 mc) {
		for (class_1799 stack : mc.field_1724.field_7514.field_7547) {
			if (stack.method_7960()) return false;
		}
		return true;
	}

	/**
	 * Looks for a hotbar slot, other than the selected one, that holds the potion item with
	 * exactly this potion type.
	 */
	private int findPotionSlot(class_310 mc, class_1842 potion) {
		for (int i = 0; i < 9; i++) {
			if (i != mc.field_1724.field_7514.field_7545) {
				class_1799 stack = mc.field_1724.field_7514.method_5438(i);
				if (stack.method_7909() == class_1802.field_8574 && class_1844.method_8063(stack) == potion) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Interval commands count ticks, and an interval of 0 or below is clamped to 1, so the command
	 * runs every tick. Durability commands are rate-limited to once every 5000 ms of wall-clock
	 * time.
	 */
	private void processAutoCommands(class_310 mc) {
		for (AutoCommand cmd : autoCommands) {
			if (cmd.getMode().equals("None")) continue;

			if (cmd.getMode().equals("Interval")) {
				int interval = cmd.getIntervalTicks();
				if (interval <= 0) interval = 1;

				cmd.currentTick++;
				if (cmd.currentTick >= interval) {
					mc.field_1724.method_3142(cmd.getCommand());
					cmd.currentTick = 0;
				}
			} else if (cmd.getMode().equals("Durability")) {
				if (System.currentTimeMillis() - cmd.lastCommandTime < 5000L) {
					continue;
				}

				String handMode = cmd.getCheckHand();
				int threshold = cmd.getDurabilityThreshold();

				boolean shouldRun = false;

				if (handMode.equals("MainHand") || handMode.equals("Both")) {
					if (checkDurability(mc.field_1724.method_6047(), threshold)) shouldRun = true;
				}
				// Both checks the main hand first and tests the offhand only if the main hand did
				// not trigger.
				if (!shouldRun) {
					if ((handMode.equals("OffHand") || handMode.equals("Both"))
							&& checkDurability(mc.field_1724.method_6079(), threshold)) {
						shouldRun = true;
					}
				}

				if (shouldRun) {
					mc.field_1724.method_3142(cmd.getCommand());
					cmd.lastCommandTime = System.currentTimeMillis();
				}
			}
		}
	}

	/**
	 * The threshold here counts remaining durability points, not a percent: a maximum of 250 with
	 * 246 damage leaves 4, which triggers at 5.
	 */
	private boolean checkDurability(class_1799 stack, int threshold) {
		if (stack == null || stack.method_7960() || !stack.method_7963()) return false;

		int max = stack.method_7936();
		int dmg = stack.method_7919();
		int remaining = max - dmg;

		return remaining <= threshold;
	}
}
