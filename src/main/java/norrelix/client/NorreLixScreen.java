/*
 * Shows KeybindConfig.grid as a table of cells, up to five across and five rows visible, scrolled
 * one row per wheel step. What a cell click does depends on the mode flags. Normally it finds the
 * matching key mapping, passes it to ClientEvents.onOptionExecuted and hands null to m_91152_. In
 * edit mode it opens AddKeybindScreen on that cell. In delete mode it asks for confirmation, then
 * removes, re-packs, saves and rebuilds. The bottom buttons set the flags, and
 * refreshBottomButtons swaps the three mode buttons for one return button while a flag is set.
 */
package norrelix.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class NorreLixScreen extends Screen {
    /**
     * AddKeybindScreen fills rows up to this width. The table is 5*80 + 4*2 = 408 px wide.
     */
    static final int COLS = 5;
    private static final int MAX_VISIBLE_ROWS = 5; // 最多显示5行
    private static final int OPTION_WIDTH = 80;
    private static final int OPTION_HEIGHT = 30;
    private static final int OPTION_MARGIN = 2;

    /**
     * Index of the first grid row shown; m_6050_ keeps it between 0 and rows-5.
     */
    private int scrollOffset = 0; // 滚动偏移量（运行时状态，不持久化）
    /**
     * Only one mode can be entered at a time, because entering either hides the buttons that enter
     * the other.
     */
    private boolean deleting = false;
    private boolean editing = false;

    private Button addButton;
    private Button editButton;
    private Button deleteButton;
    private Button returnButton;

    private final List<MultiLineButton> optionButtons = new ArrayList<>();

    protected NorreLixScreen() {
        super(Component.m_237113_("Keybind Tool"));
    }

    @Override
    protected void m_7856_() {
        // 表格区域
        int tableWidth = COLS * OPTION_WIDTH + (COLS - 1) * OPTION_MARGIN;
        int startX = (this.f_96543_ - tableWidth) / 2;
        int startY = 40;
        // Five rows of 32 px make 160 px, so the bottom buttons sit at 40+160+10 = 210.
        int tableHeight = MAX_VISIBLE_ROWS * (OPTION_HEIGHT + OPTION_MARGIN);

        // 初始化选项按钮
        initOptionButtons(startX, startY);

        // 底部按钮区域
        int btnY = startY + tableHeight + 10;
        int btnWidth = 80;
        int centerX = this.f_96543_ / 2;

        addButton = Button.m_253074_(Component.m_237113_("增加"), (btn) -> {
            // This screen is passed as parent, so AddKeybindScreen returns here.
            f_96541_.m_91152_(new AddKeybindScreen(this));
        }).m_252794_(centerX - btnWidth - 50, btnY).m_253046_(btnWidth, 20).m_253136_();

        editButton = Button.m_253074_(Component.m_237113_("再编辑"), (btn) -> {
            enteringEditMode();
        }).m_252794_(centerX - btnWidth / 2, btnY).m_253046_(btnWidth, 20).m_253136_();

        deleteButton = Button.m_253074_(Component.m_237113_("删除"), (btn) -> {
            enteringDeleteMode();
        }).m_252794_(centerX + 50, btnY).m_253046_(btnWidth, 20).m_253136_();

        // Shares the edit button's x position; refreshBottomButtons never shows both.
        returnButton = Button.m_253074_(Component.m_237113_("返回"), (btn) -> {
            if (deleting) {
                exitingDeleteMode();
            } else if (editing) {
                exitingEditMode();
            }
        }).m_252794_(centerX - btnWidth / 2, btnY).m_253046_(btnWidth, 20).m_253136_();

        refreshBottomButtons();
    }

    private void initOptionButtons(int startX, int startY) {
        // Removes the old cells first, so rebuilding after a scroll or delete leaves no stale
        // buttons.
        for (MultiLineButton btn : optionButtons) {
            m_169411_(btn);
        }
        optionButtons.clear();

        List<List<KeybindData>> grid = KeybindConfig.grid;
        int totalRows = grid.size();

        // Builds cells only for rows scrollOffset to scrollOffset+4. With 8 rows and offset 3,
        // rows 3 to 7 fill screen slots 0 to 4.
        for (int row = scrollOffset; row < Math.min(totalRows, scrollOffset + MAX_VISIBLE_ROWS); row++) {
            List<KeybindData> rowData = grid.get(row);
            for (int col = 0; col < rowData.size(); col++) {
                KeybindData data = rowData.get(col);
                // Captured as grid indices, not screen slots, so edit and delete reach the right
                // entry after scrolling. They go stale once the grid changes, which is why cells
                // are rebuilt after each delete.
                final int dataRow = row;
                final int dataCol = col;

                int x = startX + col * (OPTION_WIDTH + OPTION_MARGIN);
                int y = startY + (row - scrollOffset) * (OPTION_HEIGHT + OPTION_MARGIN);

                MultiLineButton optionBtn = new MultiLineButton(
                    x, y, OPTION_WIDTH, OPTION_HEIGHT,
                    Component.m_237113_(data.name),
                    (btn) -> {
                        if (deleting) {
                            // 删除模式：弹出确认
                            showDeleteConfirm(data, dataRow, dataCol);
                        } else if (editing) {
                            // 编辑模式：打开编辑页面
                            f_96541_.m_91152_(new AddKeybindScreen(this, data, dataRow, dataCol));
                        } else {
                            // 正常模式：执行绑定行为
                            executeKeybind(data);
                        }
                    }
                );

                optionButtons.add(optionBtn);
                m_142416_(optionBtn);
            }
        }
    }

    private void refreshBottomButtons() {
        // Removes all four first so none is added twice; the null checks skip any button not yet
        // created.
        if (addButton != null) m_169411_(addButton);
        if (editButton != null) m_169411_(editButton);
        if (deleteButton != null) m_169411_(deleteButton);
        if (returnButton != null) m_169411_(returnButton);

        if (deleting || editing) {
            // 删除或编辑模式：只显示返回按钮
            if (returnButton != null) m_142416_(returnButton);
        } else {
            // 正常模式：显示三个按钮
            if (addButton != null) m_142416_(addButton);
            if (editButton != null) m_142416_(editButton);
            if (deleteButton != null) m_142416_(deleteButton);
        }
    }

    private void enteringDeleteMode() {
        deleting = true;
        refreshBottomButtons();
    }

    private void exitingDeleteMode() {
        deleting = false;
        refreshBottomButtons();
    }

    private void enteringEditMode() {
        editing = true;
        refreshBottomButtons();
    }

    private void exitingEditMode() {
        editing = false;
        refreshBottomButtons();
    }

    /**
     * The callback passes this back to m_91152_ whether or not the user confirmed, returning to
     * the table.
     */
    private void showDeleteConfirm(KeybindData data, int row, int col) {
        f_96541_.m_91152_(new ConfirmScreen(
            (confirmed) -> {
                if (confirmed) {
                    deleteOption(row, col);
                }
                f_96541_.m_91152_(this);
            },
            Component.m_237113_("确认删除"),
            Component.m_237113_("确定要删除 \"" + data.name + "\" 吗？")
        ));
    }

    private void deleteOption(int row, int col) {
        List<List<KeybindData>> grid = KeybindConfig.grid;
        // Bounds checks make the call do nothing if the indices no longer fit the grid.
        if (row < grid.size()) {
            List<KeybindData> rowList = grid.get(row);
            if (col < rowList.size()) {
                rowList.remove(col);
                // 后续所有选项向前位移
                compactGrid();
                KeybindConfig.save();
                rebuildOptions();
            }
        }
    }

    /**
     * Flattens all rows, then refills rows of COLS. For example, rows of 5, 4 and 2 (11 entries)
     * become 5, 5 and 1, so only the last row can be short and no empty row remains.
     */
    private void compactGrid() {
        // 将所有项展平后按每行COLS个重新排列
        List<List<KeybindData>> grid = KeybindConfig.grid;
        List<KeybindData> flat = new ArrayList<>();
        for (List<KeybindData> row : grid) {
            flat.addAll(row);
        }
        grid.clear();
        List<KeybindData> currentRow = new ArrayList<>();
        for (KeybindData data : flat) {
            currentRow.add(data);
            if (currentRow.size() >= COLS) {
                grid.add(currentRow);
                currentRow = new ArrayList<>();
            }
        }
        if (!currentRow.isEmpty()) {
            grid.add(currentRow);
        }
    }

    private void executeKeybind(KeybindData data) {
        // 找到对应的KeyMapping并执行
        for (KeyMapping km : Minecraft.m_91087_().f_91066_.f_92059_) {
            // Matches by mapping name. If nothing matches, nothing is executed, but the screen is
            // still closed below.
            if (km.m_90860_().equals(data.keyMappingName)) {
                ClientEvents.onOptionExecuted(km);
                break;
            }
        }
        f_96541_.m_91152_(null);
    }

    private void rebuildOptions() {
        int tableWidth = COLS * OPTION_WIDTH + (COLS - 1) * OPTION_MARGIN;
        int startX = (this.f_96543_ - tableWidth) / 2;
        int startY = 40;
        initOptionButtons(startX, startY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int totalRows = KeybindConfig.grid.size();
        // Scrolling happens only with more than five rows. The offset moves one row per event
        // within 0 to totalRows-5, and other events go to the superclass.
        if (totalRows > MAX_VISIBLE_ROWS) {
            if (delta > 0 && scrollOffset > 0) {
                scrollOffset--;
                rebuildOptions();
                return true;
            } else if (delta < 0 && scrollOffset < totalRows - MAX_VISIBLE_ROWS) {
                scrollOffset++;
                rebuildOptions();
                return true;
            }
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // 删除/编辑模式下渲染半透明遮罩
        if (deleting) {
            // Drawn after the widgets with low alpha (0x19), tinting the whole screen red in
            // delete mode and green in edit mode.
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x19FF0000);
        } else if (editing) {
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x1900FF00);
        }

        // 滚动条
        int totalRows = KeybindConfig.grid.size();
        if (totalRows > MAX_VISIBLE_ROWS) {
            int tableWidth = COLS * OPTION_WIDTH + (COLS - 1) * OPTION_MARGIN;
            int startX = (this.f_96543_ - tableWidth) / 2;
            int startY = 40;
            int tableHeight = MAX_VISIBLE_ROWS * (OPTION_HEIGHT + OPTION_MARGIN);

            int scrollbarX = startX + tableWidth + 5;
            int scrollbarHeight = tableHeight;
            // Thumb height is proportional to the visible share of rows, with a 20 px minimum; 10
            // rows give 160*5/10 = 80 px.
            int thumbHeight = Math.max(20, scrollbarHeight * MAX_VISIBLE_ROWS / totalRows);
            // The divisor is at least 1 because this block needs more than five rows. With 10 rows
            // and offset 5, thumbY = 40 + 80*5/5 = 120, the bottom of the track.
            int thumbY = startY + (scrollbarHeight - thumbHeight) * scrollOffset / (totalRows - MAX_VISIBLE_ROWS);

            guiGraphics.m_280509_(scrollbarX, startY, scrollbarX + 6, startY + scrollbarHeight, 0xFFAAAAAA);
            guiGraphics.m_280509_(scrollbarX, thumbY, scrollbarX + 6, thumbY + thumbHeight, 0xFFFFFFFF);
        }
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
