// Script shared by the system's pages: the blank check, the two-list picker and the form's send.

// true when str is empty or only blanks
function isSpace(str) {
    return /^\s*$/.test(str);
}

// moves the selected options of from into to; an option to already holds is not added again
function AddItem(from, to) {
    var i = 0;
    while (i < from.options.length) {
        var option = from.options[i];
        if (option.selected) {
            var found = false;
            for (var j = 0; j < to.options.length; j++) {
                if (to.options[j].value == option.value) found = true;
            }
            if (!found) to.options[to.options.length] = new Option(option.text, option.value);
            from.options[i] = null;
        } else {
            i++;
        }
    }
}

// moves every option of from into to
function AItem(from, to) {
    SelectAll(from);
    AddItem(from, to);
}

// selects every option of select, so that all are posted
function SelectAll(select) {
    for (var i = 0; i < select.options.length; i++) {
        select.options[i].selected = true;
    }
}

// disables the form's buttons so that it isn't sent twice; the fields stay enabled to be posted
function DisableAll(form) {
    for (var i = 0; i < form.elements.length; i++) {
        var type = form.elements[i].type;
        if (type == "submit" || type == "reset" || type == "button") form.elements[i].disabled = true;
    }
}
