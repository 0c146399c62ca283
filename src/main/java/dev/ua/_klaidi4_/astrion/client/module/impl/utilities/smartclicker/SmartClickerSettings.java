/*
 * Builds every option that SmartClickerModule reads and registers each one in the module's
 * settings list, tagged with a group key that getSettingsUI matches against tab names. Each field
 * is assigned inside its add call, so the registration order is the order the statements appear
 * in. Hidden per-item food toggles and per-potion toggles are then generated from the registries
 * and kept in maps keyed by item and by potion, which isValidFood and the potion loop look up.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.utilities.smartclicker;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_1792;
import net.minecraft.class_1842;
import net.minecraft.class_2378;

class SmartClickerSettings {
	final ModeSetting mode;
	/**
	 * LMB, RMB and MouseBoth are matched as exact strings in doClickLogic.
	 */
	final ModeSetting button;
	final NumberSetting intervalDelay;

	final BooleanSetting toolSafety;
	final NumberSetting toolThreshold;
	final ModeSetting toolAction;

	final BooleanSetting autoEat;
	final NumberSetting hungerThreshold;
	final BooleanSetting foodSearch;
	final BooleanSetting stopOnNoFood;

	final BooleanSetting panicDisconnect;
	final NumberSetting panicHealth;
	final BooleanSetting stopOnFullInv;

	final ModeSetting movement;
	final BooleanSetting lookLock;

	final Map<class_1792, BooleanSetting> allowedFoods = new HashMap<>();

	final BooleanSetting autoPotion;
	final NumberSetting potionThreshold;
	final Map<class_1842, BooleanSetting> allowedPotions = new HashMap<>();

	SmartClickerSettings(SmartClickerModule module) {
		// General Group
		module.getSettings().add(this.mode = (ModeSetting) new ModeSetting(
				"name.smartclicker.mode",
				"desc.smartclicker.mode",
				"Hold",
				"Hold", "Interval").setGroup("group.smartclicker.general"));

		module.getSettings().add(this.button = (ModeSetting) new ModeSetting(
				"name.smartclicker.button",
				"desc.smartclicker.button",
				"LMB",
				"LMB", "RMB", "MouseBoth").setGroup("group.smartclicker.general"));

		// Read as a whole number of ticks between Interval clicks.
		module.getSettings().add(this.intervalDelay = (NumberSetting) new NumberSetting(
				"name.smartclicker.delay",
				"desc.smartclicker.delay",
				20, 0, 100, 1).setGroup("group.smartclicker.general"));

		// Tool Group
		module.getSettings().add(this.toolSafety = (BooleanSetting) new BooleanSetting(
				"name.smartclicker.tool_safety",
				"desc.smartclicker.tool_safety",
				true).setGroup("group.smartclicker.tool"));

		// A percent of maximum durability, used by tool safety and by the Swap search; it is
		// separate from each auto command's absolute threshold.
		module.getSettings().add(this.toolThreshold = (NumberSetting) new NumberSetting(
				"name.smartclicker.tool_thresh",
				"desc.smartclicker.tool_thresh",
				5, 1, 100, 1).setGroup("group.smartclicker.tool"));

		// Stop disables the module with a note, and Swap changes to a fresh copy or disables the
		// module without a note.
		module.getSettings().add(this.toolAction = (ModeSetting) new ModeSetting(
				"name.smartclicker.tool_action",
				"desc.smartclicker.tool_action",
				"Stop",
				"Stop", "Swap").setGroup("group.smartclicker.tool"));

		// Eat Group
		module.getSettings().add(this.autoEat = (BooleanSetting) new BooleanSetting(
				"name.smartclicker.auto_eat",
				"desc.smartclicker.auto_eat",
				false).setGroup("group.smartclicker.eat"));

		// Compared with the hunger level using <=, so eating starts at this value or below.
		module.getSettings().add(this.hungerThreshold = (NumberSetting) new NumberSetting(
				"name.smartclicker.hunger",
				"desc.smartclicker.hunger",
				14, 1, 20, 1).setGroup("group.smartclicker.eat"));

		module.getSettings().add(this.foodSearch = (BooleanSetting) new BooleanSetting(
				"name.smartclicker.food_search",
				"desc.smartclicker.food_search",
				true).setGroup("group.smartclicker.eat"));

		module.getSettings().add(this.stopOnNoFood = (BooleanSetting) new BooleanSetting(
				"name.smartclicker.stop_no_food",
				"desc.smartclicker.stop_no_food",
				true).setGroup("group.smartclicker.eat"));

		// Potion Group
		module.getSettings().add(this.autoPotion = (BooleanSetting) new BooleanSetting(
				"name.smartclicker.auto_potion",
				"desc.smartclicker.auto_potion",
				false).setGroup("group.smartclicker.potion"));

		// Given in seconds; the module multiplies it by 20 to compare it with effect ticks.
		module.getSettings().add(this.potionThreshold = (NumberSetting) new NumberSetting(
				"name.smartclicker.potion_thresh",
				"desc.smartclicker.potion_thresh",
				5, 1, 20, 1).setGroup("group.smartclicker.potion"));

		// Safety Group
		module.getSettings().add(this.panicDisconnect = (BooleanSetting) new BooleanSetting(
				"name.smartclicker.panic",
				"desc.smartclicker.panic",
				false).setGroup("group.smartclicker.safety"));

		// Health at or below this value triggers a disconnect while panic is on.
		module.getSettings().add(this.panicHealth = (NumberSetting) new NumberSetting(
				"name.smartclicker.panic_hp",
				"desc.smartclicker.panic_hp",
				6, 1, 20, 1).setGroup("group.smartclicker.safety"));

		module.getSettings().add(this.stopOnFullInv = (BooleanSetting) new BooleanSetting(
				"name.smartclicker.full_inv",
				"desc.smartclicker.full_inv",
				false).setGroup("group.smartclicker.safety"));

		// Move Group
		module.getSettings().add(this.movement = (ModeSetting) new ModeSetting(
				"name.smartclicker.move",
				"desc.smartclicker.move",
				"MoveNone",
				"MoveNone", "MoveForward", "MoveBackward", "MoveLeft", "MoveRight").setGroup("group.smartclicker.movement"));

		// When on, the view angles captured at enable are restored every tick.
		module.getSettings().add(this.lookLock = (BooleanSetting) new BooleanSetting(
				"name.smartclicker.look_lock",
				"desc.smartclicker.look_lock",
				false).setGroup("group.smartclicker.movement"));

		// Every registered item that passes the food check gets a hidden toggle, keyed by its
		// registry path and named with its translated item name; the custom eat panel is where
		// these are shown.
		for (class_1792 item : class_2378.field_11142) {
			if (item.method_19263()) {
				String path = class_2378.field_11142.method_10221(item).method_12832();
				// On by default, except for paths containing one of the three listed words; for
				// example, rotten_flesh starts off.
				boolean defVal = !path.contains("spider_eye") && !path.contains("rotten_flesh") && !path.contains("pufferfish");
				BooleanSetting fSet = new BooleanSetting("sc_food_" + path, "desc.smartclicker.food_ind", defVal) {
					@Override
					public String getName() {
						return Translator.get(item.method_7876());
					}
				};
				fSet.setVisible(false);
				allowedFoods.put(item, fSet);
				module.getSettings().add(fSet);
			}
		}

		// Only potions with at least one effect, whose first effect passes the check, get a
		// toggle; each one starts off.
		for (class_1842 potion : class_2378.field_11143) {
			if (potion.method_8049().isEmpty()) continue;
			class_1291 effect = potion.method_8049().get(0).method_5579();
			if (!effect.method_5573()) continue;

			String path = class_2378.field_11143.method_10221(potion).method_12832();
			BooleanSetting pSet = new BooleanSetting("sc_potion_" + path, "desc.smartclicker.potion_ind", false) {
				@Override
				public String getName() {
					// The display name is translated from the potion's key, built with this
					// prefix.
					return Translator.get(potion.method_8051("item.minecraft.potion.effect."));
				}
			};
			pSet.setVisible(false);
			allowedPotions.put(potion, pSet);
			module.getSettings().add(pSet);
		}
	}
}
