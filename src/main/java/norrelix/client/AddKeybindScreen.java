/*
 * Lets the user name an entry and pick one of the client's key mappings for it. It then either
 * appends a new KeybindData to KeybindConfig.grid or rewrites an existing entry in place. m_7856_
 * stacks the widgets top to bottom and copies the mapping array into allKeyMappings, which
 * updateKeyList shows five at a time; the page buttons and mouse scroll both change pageIndex and
 * call it. Clicking a list button stores the mapping in selectedKeyMapping and shows its name on
 * selectedKeyButton. Save runs canSave, then saveKeybind, then passes parent to m_91152_.
 */
package norrelix.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AddKeybindScreen extends Screen {
    private final Screen parent;
    private EditBox nameEdit;
    private Button selectedKeyButton;
    /**
     * Stays null until a list button is clicked or edit mode finds a matching mapping. canSave
     * refuses while it is null, so saveKeybind can dereference it.
     */
    private KeyMapping selectedKeyMapping;
    private List<KeyMapping> allKeyMappings;
    /**
     * Zero-based page number: page p shows allKeyMappings indices p*5 through p*5+4.
     */
    private int pageIndex = 0;
    private static final int ITEMS_PER_PAGE = 5;

    private final List<Button> keyButtons = new ArrayList<>();
    private Button prevPageButton;
    private Button nextPageButton;
    private Button saveButton;
    private Button cancelButton;

    // 编辑模式
    private KeybindData editingData = null;
    /**
     * Row and column are -1 in add mode, and saveKeybind edits only when both are non-negative.
     * The entry itself is changed through editingData, not through these indices.
     */
    private int editingRow = -1;
    private int editingCol = -1;

    // 布局坐标
    private int listY, itemHeight, itemGap, pageBtnY, bottomBtnY, selectedBtnY, selectedBtnH;

    protected AddKeybindScreen(Screen parent) {
        super(Component.m_237113_("Add Keybind"));
        this.parent = parent;
    }

    // 编辑模式构造
    protected AddKeybindScreen(Screen parent, KeybindData data, int row, int col) {
        super(Component.m_237113_("Edit Keybind"));
        this.parent = parent;
        this.editingData = data;
        this.editingRow = row;
        this.editingCol = col;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int topY = 10;

        // 名字输入框 - 标准高度18px
        nameEdit = new EditBox(this.f_96547_, centerX - 100, topY, 200, 18, Component.m_237113_("Name"));
        nameEdit.m_94199_(20);
        m_142416_(nameEdit);

        // 选定按键按钮
        selectedBtnY = topY + 18 + 14;
        selectedBtnH = 18;
        // The click action is empty, so the button only displays the current selection.
        selectedKeyButton = Button.m_253074_(Component.m_237113_(""), (btn) -> {})
            .m_252794_(centerX + 10, selectedBtnY)
            .m_253046_(180, selectedBtnH)
            .m_253136_();
        m_142416_(selectedKeyButton);

        // 按键列表位置
        listY = selectedBtnY + selectedBtnH + 10;
        itemHeight = 18;
        itemGap = 2;

        // 收集所有可用按键
        allKeyMappings = new ArrayList<>();
        for (KeyMapping km : Minecraft.m_91087_().f_91066_.f_92059_) {
            allKeyMappings.add(km);
        }

        // Must run after listY, itemHeight and itemGap are set, because updateKeyList positions
        // its buttons from them.
        updateKeyList();

        // 翻页按钮
        pageBtnY = listY + ITEMS_PER_PAGE * (itemHeight + itemGap) - itemGap + 5;
        prevPageButton = Button.m_253074_(Component.m_237113_("上一页"), (btn) -> {
            if (pageIndex > 0) {
                pageIndex--;
                updateKeyList();
            }
        }).m_252794_(centerX - 90, pageBtnY).m_253046_(80, 18).m_253136_();

        nextPageButton = Button.m_253074_(Component.m_237113_("下一页"), (btn) -> {
            // Last valid page index: 12 mappings give (12-1)/5 = 2, so pages 0 to 2 exist. An
            // empty list still yields 0.
            int maxPage = Math.max(0, (allKeyMappings.size() - 1) / ITEMS_PER_PAGE);
            if (pageIndex < maxPage) {
                pageIndex++;
                updateKeyList();
            }
        }).m_252794_(centerX + 10, pageBtnY).m_253046_(80, 18).m_253136_();

        m_142416_(prevPageButton);
        m_142416_(nextPageButton);

        // 保存和取消按钮
        bottomBtnY = pageBtnY + 22;
        saveButton = Button.m_253074_(Component.m_237113_("保存"), (btn) -> {
            // A failed check just ignores the click and leaves the screen open, with no message.
            if (canSave()) {
                saveKeybind();
                f_96541_.m_91152_(parent);
            }
        }).m_252794_(centerX - 90, bottomBtnY).m_253046_(80, 18).m_253136_();

        cancelButton = Button.m_253074_(Component.m_237113_("取消"), (btn) -> {
            f_96541_.m_91152_(parent);
        }).m_252794_(centerX + 10, bottomBtnY).m_253046_(80, 18).m_253136_();

        m_142416_(saveButton);
        m_142416_(cancelButton);

        // 编辑模式预填
        if (editingData != null) {
            // Only the name and key are prefilled. If no current mapping matches keyMappingName,
            // selectedKeyMapping stays null and saving is blocked until a key is picked.
            nameEdit.m_94144_(editingData.name);
            // 查找对应的按键
            for (KeyMapping km : allKeyMappings) {
                if (km.m_90860_().equals(editingData.keyMappingName)) {
                    this.selectedKeyMapping = km;
                    this.selectedKeyButton.m_93666_(Component.m_237115_(km.m_90860_()));
                    break;
                }
            }
        }
    }

    private void updateKeyList() {
        // Removes the previous page's buttons first, so buttons don't pile up across page turns.
        for (Button btn : keyButtons) {
            m_169411_(btn);
        }
        keyButtons.clear();

        int start = pageIndex * ITEMS_PER_PAGE;
        // end is clamped, so the last page may hold fewer than five; with 12 mappings, page 2
        // shows indices 10 and 11.
        int end = Math.min(start + ITEMS_PER_PAGE, allKeyMappings.size());
        int centerX = this.f_96543_ / 2;

        for (int i = start; i < end; i++) {
            final KeyMapping km = allKeyMappings.get(i);
            int idx = i - start;

            // km is captured per button, so each click selects the mapping that button shows.
            Button btn = Button.m_253074_(Component.m_237115_(km.m_90860_()), (b) -> {
                this.selectedKeyMapping = km;
                this.selectedKeyButton.m_93666_(Component.m_237115_(km.m_90860_()));
            }).m_252794_(centerX - 100, listY + idx * (itemHeight + itemGap)).m_253046_(200, itemHeight).m_253136_();

            keyButtons.add(btn);
            m_142416_(btn);
        }
    }

    /**
     * Needs a non-blank trimmed name and a selected mapping. When editing, keeping the entry's own
     * name passes even though hasName would find it. Otherwise any name already present blocks
     * saving.
     */
    private boolean canSave() {
        String name = nameEdit.m_94155_().trim();
        if (name.isEmpty()) return false;
        if (selectedKeyMapping == null) return false;
        // 编辑模式下若名称未变也允许
        if (editingData != null && editingData.name.equals(name)) return true;
        // 检查名称唯一性
        return !KeybindConfig.hasName(name);
    }

    private void saveKeybind() {
        String name = nameEdit.m_94155_().trim();

        if (editingData != null && editingRow >= 0 && editingCol >= 0) {
            // 编辑名称和按键映射
            editingData.name = name;
            editingData.keyMappingName = selectedKeyMapping.m_90860_();
        } else {
            // 新增
            int virtualKey = KeybindConfig.nextVirtualKey();
            KeybindData data = new KeybindData(name, selectedKeyMapping.m_90860_(), virtualKey);

            // 放到最后一行，第一个空位置
            List<List<KeybindData>> grid = KeybindConfig.grid;
            if (grid.isEmpty()) {
                List<KeybindData> newRow = new ArrayList<>();
                newRow.add(data);
                grid.add(newRow);
            } else {
                List<KeybindData> lastRow = grid.get(grid.size() - 1);
                // Fills the last row up to NorreLixScreen.COLS (5) entries, and a full last row
                // starts a new one. With rows of 5 and 3, the new entry becomes the fourth item of
                // row two.
                if (lastRow.size() < NorreLixScreen.COLS) {
                    lastRow.add(data);
                } else {
                    List<KeybindData> newRow = new ArrayList<>();
                    newRow.add(data);
                    grid.add(newRow);
                }
            }
        }

        // Both the add and edit paths save here, after the grid has changed.
        KeybindConfig.save();
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Positive delta goes back a page and negative goes forward. At either end the event falls
        // through to the superclass.
        int maxPage = Math.max(0, (allKeyMappings.size() - 1) / ITEMS_PER_PAGE);
        if (delta > 0 && pageIndex > 0) {
            pageIndex--;
            updateKeyList();
            return true;
        } else if (delta < 0 && pageIndex < maxPage) {
            pageIndex++;
            updateKeyList();
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // 文字在按键选定框的左侧垂直居中
        int centerX = this.f_96543_ / 2;
        // Centers a text height of f_92710_ inside the 18 px key button, plus 1 px. If f_92710_ is
        // 9, this gives 42 + 4 + 1 = 47.
        int labelY = selectedBtnY + (selectedBtnH - this.f_96547_.f_92710_) / 2 + 1;
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("当前绑定的按键行为"), centerX - 100, labelY, 0xFFFFFF, false);
    }

    @Override
    public void m_7861_() {
        super.m_7861_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
