/*
 * Form for creating or editing one KeyBindingEntry, which pairs a name with the m_90860_ string of
 * a chosen KeyMapping. init gathers the mappings from f_92059_ except OPEN_RADIAL_KEY and builds a
 * fixed pool of list buttons sized to the window. When editIndex points at an existing entry, init
 * also preloads that entry's name and matching mapping. Typing in the search box filters the list
 * by translated name and returns to page 0. The paging buttons and the scroll wheel move between
 * pages, and clicking a row selects the mapping at that page offset. Save validates the form and
 * hands the entry to the parent RadialMenuScreen; cancel returns to the parent unchanged.
 */
package norrelix.client.gui;

import java.util.ArrayList;
import java.util.List;

import norrelix.client.BindingConfig;
import norrelix.client.KeyBindingEntry;
import norrelix.client.NorreLixClient;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class EditBindingScreen extends Screen {

    private final RadialMenuScreen parent;
    /**
     * A negative value means a new entry, which picks the constructor's title and compares every
     * existing name for duplicates. Otherwise it is the index into BindingConfig.getEntries()
     * being edited, passed back unchanged to parent.onEditComplete.
     */
    private final int editIndex;

    private EditBox nameBox;
    private ChineseEditBox searchBox;
    private Button selectedKeyButton;
    /**
     * One button per visible row, reused across pages; the mapping behind a click is worked out
     * from currentPage and the slot index.
     */
    private List<Button> listButtons = new ArrayList<>();
    private Button prevPageButton;
    private Button nextPageButton;
    private Button saveButton;
    private Button cancelButton;

    private List<KeyMapping> allMappings = new ArrayList<>();
    private List<KeyMapping> filteredMappings = new ArrayList<>();
    private int currentPage = 0;
    /**
     * itemsPerPage, itemHeight and listTop are recomputed in init, which overwrites these starting
     * values before they are used.
     */
    private int itemsPerPage = 8;
    private int itemHeight = 16;
    private int listTop = 90;
    /**
     * Kept across init calls; it is set only by selectMapping or by preloading an edited entry.
     */
    private KeyMapping selectedMapping = null;

    public EditBindingScreen(RadialMenuScreen parent, int editIndex) {
        super(editIndex < 0 ? Component.m_237113_("新增快捷按键") : Component.m_237113_("编辑快捷按键"));
        this.parent = parent;
        this.editIndex = editIndex;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Cleared first so that a repeated init, as on a window resize, doesn't add the mappings
        // twice.
        allMappings.clear();
        for (KeyMapping km : Minecraft.m_91087_().f_91066_.f_92059_) {
            if (km != NorreLixClient.OPEN_RADIAL_KEY) {
                allMappings.add(km);
            }
        }

        int centerX = this.f_96543_ / 2;
        int nameBoxY = 34;
        nameBox = new ChineseEditBox(this.f_96547_, centerX - 120, nameBoxY, 240, 18, Component.m_237113_("名称"));
        nameBox.m_94199_(20);
        this.m_142416_(nameBox);

        // Worked layout: labelY = 34+18+6 = 58 and searchBoxY = 58+18+2 = 78, so listTop below
        // becomes 78+18+4 = 100.
        int labelY = nameBoxY + 18 + 6;
        selectedKeyButton = Button.m_253074_(Component.m_237113_("未选择"), b -> {})
                .m_252794_(centerX + 10, labelY - 2)
                .m_253046_(130, 18)
                .m_253136_();
        this.m_142416_(selectedKeyButton);

        int searchBoxY = labelY + 18 + 2;
        searchBox = new ChineseEditBox(this.f_96547_, centerX - 140, searchBoxY, 280, 18, Component.m_237113_("搜索"));
        searchBox.m_257771_(Component.m_237113_("搜索按键行为"));
        searchBox.m_94199_(40);
        searchBox.m_94151_(this::onSearchChanged);
        this.m_142416_(searchBox);

        // Compute list layout based on available space so it fits nicely on taller screens
        int bottomReserved = 52; // space reserved for paging and action buttons
        listTop = searchBoxY + 18 + 4;
        // At height 240 there are 240-100-52 = 88 pixels, so 88/16 = 5 rows. At height 400 the 15
        // rows are capped to 10. At height 200 the 48 left over is raised to 60, which gives the
        // minimum of 3 rows.
        int availableForList = Math.max(60, this.f_96544_ - listTop - bottomReserved);
        itemHeight = 16;
        itemsPerPage = Math.max(3, Math.min(10, availableForList / itemHeight));
        int listWidth = 280;
        int listLeft = centerX - listWidth / 2;
        listButtons.clear();
        for (int i = 0; i < itemsPerPage; i++) {
            // idx is copied into a final local so that each lambda selects its own slot.
            final int idx = i;
            Button btn = Button.m_253074_(Component.m_237119_(), b -> selectMapping(idx))
                    .m_252794_(listLeft, listTop + i * itemHeight)
                    .m_253046_(listWidth, itemHeight)
                    .m_253136_();
            listButtons.add(btn);
            this.m_142416_(btn);
        }

        // Place paging and action buttons below the computed list area to avoid overlap on short windows
        int pageBtnY = listTop + itemsPerPage * itemHeight + 4;
        prevPageButton = Button.m_253074_(Component.m_237113_("上一页"), b -> changePage(-1))
                .m_252794_(centerX - 100, pageBtnY)
                .m_253046_(80, 18)
                .m_253136_();
        nextPageButton = Button.m_253074_(Component.m_237113_("下一页"), b -> changePage(1))
                .m_252794_(centerX + 20, pageBtnY)
                .m_253046_(80, 18)
                .m_253136_();
        this.m_142416_(prevPageButton);
        this.m_142416_(nextPageButton);

        int actionBtnY = Math.min(pageBtnY + 18 + 6, this.f_96544_ - 24);
        saveButton = Button.m_253074_(Component.m_237113_("保存"), b -> trySave())
                .m_252794_(centerX - 100, actionBtnY)
                .m_253046_(80, 18)
                .m_253136_();
        cancelButton = Button.m_253074_(Component.m_237113_("取消"), b -> this.m_7379_())
                .m_252794_(centerX + 20, actionBtnY)
                .m_253046_(80, 18)
                .m_253136_();
        this.m_142416_(saveButton);
        this.m_142416_(cancelButton);

        // Preloading happens only for an in-range editIndex. If the stored mapping name matches
        // nothing in allMappings, selectedMapping is left as it was and the button keeps the
        // unselected label.
        if (editIndex >= 0) {
            List<KeyBindingEntry> entries = BindingConfig.getEntries();
            if (editIndex < entries.size()) {
                KeyBindingEntry entry = entries.get(editIndex);
                nameBox.m_94144_(entry.getName());
                for (KeyMapping km : allMappings) {
                    if (km.m_90860_().equals(entry.getKeyMappingName())) {
                        selectedMapping = km;
                        break;
                    }
                }
                updateSelectedButton();
            }
        }

        // A freshly built search box starts empty, so the list is reset to every mapping; this has
        // to come after the buttons above exist, because updateListButtons reads them.
        filteredMappings.clear();
        filteredMappings.addAll(allMappings);
        updateListButtons();
    }

    private void onSearchChanged(String query) {
        filterMappings(query);
        // The page is reset because the old page may lie beyond the shorter filtered list.
        currentPage = 0;
        updateListButtons();
    }

    private void filterMappings(String query) {
        filteredMappings.clear();
        // Matching is a case-insensitive substring test of the trimmed query against the
        // translated display text, the same text the list buttons show; an empty query restores
        // all mappings.
        String q = query.trim().toLowerCase();
        if (q.isEmpty()) {
            filteredMappings.addAll(allMappings);
            return;
        }
        for (KeyMapping km : allMappings) {
            String name = Component.m_237115_(km.m_90860_()).getString().toLowerCase();
            if (name.contains(q)) {
                filteredMappings.add(km);
            }
        }
    }

    private void changePage(int delta) {
        // maxPage is the last zero-based page: 17 mappings at 8 per page give 16/8 = 2. With no
        // mappings, (0-1)/8 truncates to 0 in Java, so currentPage is clamped to 0.
        int maxPage = Math.max(0, (filteredMappings.size() - 1) / itemsPerPage);
        currentPage = Math.max(0, Math.min(maxPage, currentPage + delta));
        updateListButtons();
    }

    private void updateListButtons() {
        int startIdx = currentPage * itemsPerPage;
        for (int i = 0; i < itemsPerPage; i++) {
            int mappingIdx = startIdx + i;
            Button btn = listButtons.get(i);
            // Slots past the end of the filtered list get f_93624_ cleared; for example, with 17
            // mappings at 8 per page, page 2 fills only slot 0.
            if (mappingIdx < filteredMappings.size()) {
                KeyMapping km = filteredMappings.get(mappingIdx);
                Component name = Component.m_237115_(km.m_90860_());
                btn.m_93666_(name);
                btn.f_93624_ = true;
                btn.f_93623_ = true;
            } else {
                btn.f_93624_ = false;
            }
        }
        int maxPage = Math.max(0, (filteredMappings.size() - 1) / itemsPerPage);
        // Each paging button's f_93623_ follows whether a page exists on its side.
        prevPageButton.f_93623_ = currentPage > 0;
        nextPageButton.f_93623_ = currentPage < maxPage;
    }

    private void selectMapping(int listIndex) {
        // Page offset plus slot index gives the position in filteredMappings; the range check
        // covers a slot that no longer maps to an entry.
        int mappingIdx = currentPage * itemsPerPage + listIndex;
        if (mappingIdx >= 0 && mappingIdx < filteredMappings.size()) {
            selectedMapping = filteredMappings.get(mappingIdx);
            updateSelectedButton();
        }
    }

    private void updateSelectedButton() {
        if (selectedMapping != null) {
            selectedKeyButton.m_93666_(Component.m_237115_(selectedMapping.m_90860_()));
        } else {
            selectedKeyButton.m_93666_(Component.m_237113_("未选择"));
        }
    }

    /**
     * Save is refused silently, leaving the screen open, when the trimmed name is empty, when no
     * mapping is chosen, or when another entry already has exactly this name by case-sensitive
     * equals. Skipping editIndex lets an edited entry keep its own name, and a negative editIndex
     * compares every entry.
     */
    private void trySave() {
        String name = nameBox.m_94155_().trim();
        if (name.isEmpty()) {
            return;
        }
        if (selectedMapping == null) {
            return;
        }
        List<KeyBindingEntry> entries = BindingConfig.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            if (i != editIndex && entries.get(i).getName().equals(name)) {
                return;
            }
        }
        // The entry stores the mapping's m_90860_ string, the same value init compares against
        // when the entry is reopened for editing.
        KeyBindingEntry entry = new KeyBindingEntry(name, selectedMapping.m_90860_());
        parent.onEditComplete(editIndex, entry);
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The border rectangle is one pixel larger on each side than the fill; both are drawn
        // before super so the list buttons paint over them.
        this.m_280273_(guiGraphics);
        int centerX = this.f_96543_ / 2;
        int listWidth = 280;
        int listLeft = centerX - listWidth / 2;
        int listBottom = listTop + itemsPerPage * itemHeight;
        guiGraphics.m_280509_(listLeft - 1, listTop - 1, listLeft + listWidth + 1, listBottom + 1, 0xFF555555);
        guiGraphics.m_280509_(listLeft, listTop, listLeft + listWidth, listBottom, 0xFF222222);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // The title is centred by its measured width at y 18.
        guiGraphics.m_280614_(this.f_96547_, this.m_96636_(), centerX - this.f_96547_.m_92852_(this.m_96636_()) / 2, 18, 0xFFFFFFFF, true);

        Component label = Component.m_237113_("当前绑定的按键行为");
        // The label row is derived from nameBox so it sits beside selectedKeyButton: 34+18+6 = 58,
        // with the text drawn 4 pixels lower.
        int labelY = nameBox.m_252907_() + nameBox.m_93694_() + 6;
        guiGraphics.m_280614_(this.f_96547_, label, centerX - 120, labelY + 4, 0xFFFFFFFF, true);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // A positive delta goes back a page and a negative one goes forward; the event is always
        // reported as handled, even when delta is zero or the page can't move.
        if (delta > 0) {
            changePage(-1);
        } else if (delta < 0) {
            changePage(1);
        }
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(parent);
    }
}
