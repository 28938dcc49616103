/*
 * Shows saved key-binding entries as a radial menu and lets the player run, add, re-edit or delete
 * them. The constructor copies the configured entries and builds a renderer from their names, and
 * the layout method places three buttons whose handlers switch a shared mode field. A left click
 * on a wheel element then runs, deletes or re-edits that entry depending on the mode. Every change
 * to the entry list is written back to BindingConfig, saved, and followed by a renderer rebuild,
 * so the drawn names stay in step with the list.
 */
package norrelix.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import norrelix.client.BindingConfig;
import norrelix.client.KeyBindingEntry;
import norrelix.client.NorreLixClient;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RadialMenuScreen extends Screen {

    public enum Mode { NORMAL, DELETE, REEDIT }
    private Mode mode = Mode.NORMAL;

    private RadialMenuRenderer renderer;
    /**
     * Working list whose indices match the renderer's element indices; click handlers rely on this
     * to map a wheel slot to an entry.
     */
    private List<KeyBindingEntry> entries = new ArrayList<>();

    private Button addButton;
    private Button deleteButton;
    private Button reeditButton;

    public RadialMenuScreen() {
        super(Component.m_237113_("NorreLix"));
        // A new ArrayList is used, so edits here change the config only when setEntries is called.
        entries = new ArrayList<>(BindingConfig.getEntries());
        refreshRenderer();
    }

    /**
     * Must run after every change to entries, since the renderer only holds the names it was built
     * with.
     */
    private void refreshRenderer() {
        List<String> names = entries.stream().map(KeyBindingEntry::getName).collect(Collectors.toList());
        renderer = new RadialMenuRenderer(names);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int btnWidth = 60;
        int btnHeight = 20;
        int spacing = 10;
        // With three 60-wide buttons and two 10-wide gaps this is 200; on a 400-wide screen startX
        // is 100, giving buttons at x 100, 170 and 240.
        int totalWidth = btnWidth * 3 + spacing * 2;
        int startX = (this.f_96543_ - totalWidth) / 2;
        int y = this.f_96544_ - 25;

        addButton = Button.m_253074_(Component.m_237113_("增加"), btn -> enterAddMode())
                .m_252794_(startX, y).m_253046_(btnWidth, btnHeight).m_253136_();
        reeditButton = Button.m_253074_(Component.m_237113_("再编辑"), btn -> enterReeditMode())
                .m_252794_(startX + btnWidth + spacing, y).m_253046_(btnWidth, btnHeight).m_253136_();
        deleteButton = Button.m_253074_(Component.m_237113_("删除"), btn -> enterDeleteMode())
                .m_252794_(startX + (btnWidth + spacing) * 2, y).m_253046_(btnWidth, btnHeight).m_253136_();

        this.m_142416_(addButton);
        this.m_142416_(reeditButton);
        this.m_142416_(deleteButton);

        // The mode survives a re-layout because the field is kept while the buttons are rebuilt,
        // so the new buttons get that mode's flags and labels again.
        setMode(mode);
    }

    private void enterAddMode() {
        // Index -1 marks a new entry; onEditComplete appends it instead of replacing one.
        Minecraft.m_91087_().m_91152_(new EditBindingScreen(this, -1));
    }

    private void enterDeleteMode() {
        if (mode == Mode.DELETE) setMode(Mode.NORMAL);
        else setMode(Mode.DELETE);
    }

    private void enterReeditMode() {
        if (mode == Mode.REEDIT) setMode(Mode.NORMAL);
        else setMode(Mode.REEDIT);
    }

    /**
     * In DELETE or REEDIT only the button that entered the mode keeps its flag set and is
     * relabelled, so pressing it again toggles back to NORMAL.
     */
    private void setMode(Mode newMode) {
        this.mode = newMode;
        if (mode == Mode.NORMAL) {
            addButton.f_93624_ = true;
            reeditButton.f_93624_ = true;
            deleteButton.f_93624_ = true;
            addButton.m_93666_(Component.m_237113_("增加"));
            reeditButton.m_93666_(Component.m_237113_("再编辑"));
            deleteButton.m_93666_(Component.m_237113_("删除"));
        } else if (mode == Mode.DELETE) {
            addButton.f_93624_ = false;
            reeditButton.f_93624_ = false;
            deleteButton.f_93624_ = true;
            deleteButton.m_93666_(Component.m_237113_("返回"));
        } else if (mode == Mode.REEDIT) {
            addButton.f_93624_ = false;
            deleteButton.f_93624_ = false;
            reeditButton.f_93624_ = true;
            reeditButton.m_93666_(Component.m_237113_("返回"));
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        if (mode == Mode.DELETE) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x19FF0000);
        } else if (mode == Mode.REEDIT) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x1900FF00);
        }
        // The boolean passed here differs from the one the click handler passes.
        int selected = renderer.getElementUnderMouse(this.f_96543_, this.f_96544_, false);
        renderer.render(guiGraphics, selected, true, 0);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Button clicks are handled first, so they win over a wheel element behind them.
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        if (button != 0) return false;

        int element = renderer.getElementUnderMouse(this.f_96543_, this.f_96544_, true);
        // Clicks outside the wheel or on a slot with no entry are ignored.
        if (element < 0 || element >= entries.size()) return false;

        if (mode == Mode.NORMAL) {
            executeEntry(element);
            return true;
        } else if (mode == Mode.DELETE) {
            Minecraft.m_91087_().m_91152_(new ConfirmScreen(
                    result -> {
                        // The index is captured at click time; on confirm that entry is removed
                        // and saved, and either way the menu screen is shown again.
                        if (result) {
                            entries.remove(element);
                            BindingConfig.setEntries(entries);
                            BindingConfig.save();
                            refreshRenderer();
                        }
                        Minecraft.m_91087_().m_91152_(RadialMenuScreen.this);
                    },
                    Component.m_237113_("确认删除"),
                    Component.m_237113_("确定要删除该选项吗？")
            ));
            return true;
        } else if (mode == Mode.REEDIT) {
            Minecraft.m_91087_().m_91152_(new EditBindingScreen(this, element));
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Finds the key mapping whose name equals the stored mapping name; if none matches, nothing
     * happens and the menu stays open.
     */
    private void executeEntry(int index) {
        KeyBindingEntry entry = entries.get(index);
        KeyMapping mapping = null;
        for (KeyMapping km : Minecraft.m_91087_().f_91066_.f_92059_) {
            if (km.m_90860_().equals(entry.getKeyMappingName())) {
                mapping = km;
                break;
            }
        }
        if (mapping == null) return;
        // The screen is cleared before the mapping is run.
        Minecraft.m_91087_().m_91152_(null);
        NorreLixClient.executeKeyMapping(mapping);
    }

    public void onEditComplete(int index, KeyBindingEntry entry) {
        // A negative index (from the add button) appends; any other index replaces the entry at
        // that slot, then the mode returns to NORMAL.
        if (index < 0) {
            entries.add(entry);
        } else {
            entries.set(index, entry);
        }
        BindingConfig.setEntries(entries);
        BindingConfig.save();
        refreshRenderer();
        setMode(Mode.NORMAL);
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_7379_() {
        // Running simulations are cancelled before the parent close logic runs.
        NorreLixClient.cancelAllSimulations();
        super.m_7379_();
    }
}
